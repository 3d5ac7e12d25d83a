/*
 * Computes how far a time lies through an interval, as a fraction.
 */
package com.lge.wear.app.util;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public final class TimeUtils {

    public static float calculatePercentageOfTimeInterval(DateTime currentTime, Interval dayInterval) {

        long intervalDurationInMs = dayInterval.getEndMillis() - dayInterval.getStartMillis();
        long elapsedTimeInMs = currentTime.getMillis() - dayInterval.getStartMillis();

        // Noon in a midnight-to-midnight interval gives 0.5; times outside the interval give
        // values below 0 or above 1.
        return elapsedTimeInMs / (float) intervalDurationInMs;
    }
}
