/*
 * Computes which image (sun or moon), orbit position, size and rotation a watch face should use
 * for a given time. updateInfoCurrentCelestialBody picks the image and an orbit fraction from
 * which of three daily intervals holds the time. It then derives size and rotation from that
 * fraction, so those two helpers must run after the orbit value is set. The four fields are plain
 * state read back through the getters.
 */
package com.lge.wear.app.skins.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lge.wear.app.R;
import com.lge.wear.app.util.TimeUtils;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public final class CelestialBody {

    /** Defines the maximum over which the celestial body can rotate */
    public final static int MAX_ROTATE_ANGLE_DEGREE = 60;

    private Drawable image;
    /**
     * Scale factor derived from the orbit value: 0.5 at either end of the orbit, peaking at 1.0 at
     * its midpoint.
     */
    private float proportionImageSize;
    private float orbitPercentage;
    /**
     * Degrees, equal to the orbit value times MAX_ROTATE_ANGLE_DEGREE.
     */
    private float rotationAngle;

    public Drawable getImage() {
        return this.image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public float getProportionImageSize() {
        return this.proportionImageSize;
    }

    public void setProportionImageSize(float proportionImageSize) {
        this.proportionImageSize = proportionImageSize;
    }

    public float getOrbitPercentage() {
        return this.orbitPercentage;
    }

    public void setOrbitPercentage(float orbitPercentage) {
        this.orbitPercentage = orbitPercentage;
    }

    public float getRotationAngle() {
        return this.rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void updateInfoCurrentCelestialBody(Context context, DateTime currentTime) {

        // Day runs from 05:00 to 18:00 on currentTime's date; milliseconds are kept from
        // currentTime because only hours, minutes and seconds are reset.
        final DateTime firstDayTime = currentTime.withHourOfDay(5)
                .withMinuteOfHour(0).withSecondOfMinute(0);
        final DateTime secondDayTime = firstDayTime.plusHours(13);

        // Evening night runs from 18:00 to the next midnight, six hours, starting exactly where
        // the day interval ends.
        final DateTime startNightTime1 = currentTime.withHourOfDay(18)
                .withMinuteOfHour(0).withSecondOfMinute(0);
        final DateTime endNightTime1 = currentTime.plusDays(1).withTimeAtStartOfDay();

        // Early-morning night runs from midnight to the day start, five hours, reusing
        // firstDayTime so the two intervals meet exactly.
        final DateTime startNightTime2 = currentTime.withTimeAtStartOfDay();
        final DateTime endNightTime2 = firstDayTime;

        final Interval dayInterval = new Interval(firstDayTime, secondDayTime);
        final Interval nightInterval1 = new Interval(startNightTime1, endNightTime1);
        final Interval nightInterval2 = new Interval(startNightTime2, endNightTime2);

        final int moonFactor = 2;

        // Joda intervals include their start and exclude their end, so each moment of the day lies
        // in exactly one of the three.
        if (dayInterval.contains(currentTime)) {
            this.setImage(context.getResources().getDrawable(R.drawable.surfer_sun));
            // The sun uses the whole orbit range: at 11:30, half way through 05:00–18:00, a 0-to-1
            // helper gives 0.5, the largest size.
            final float percentage = TimeUtils.calculatePercentageOfTimeInterval(currentTime, dayInterval);
            this.setOrbitPercentage(percentage);
        } else if (nightInterval1.contains(currentTime)) {
            this.setImage(context.getResources().getDrawable(R.drawable.surfer_moon));
            final float percentage = TimeUtils.calculatePercentageOfTimeInterval(currentTime, nightInterval1);
            // Halving keeps the evening moon in the first half of the orbit: 21:00, half way
            // through 18:00–24:00, gives 0.5 / 2 = 0.25.
            this.setOrbitPercentage(percentage / moonFactor);
        } else if (nightInterval2.contains(currentTime)) {
            this.setImage(context.getResources().getDrawable(R.drawable.surfer_moon));
            final float percentage = TimeUtils.calculatePercentageOfTimeInterval(currentTime, nightInterval2);
            // The early hours take the second half: 02:30, half way through 00:00–05:00, gives 0.5
            // / 2 + 0.5 = 0.75, so the moon carries on across midnight.
            this.setOrbitPercentage((percentage / moonFactor) + 0.5f);
        }

        // Both helpers read orbitPercentage, so they must come after the setter calls above.
        calculateCelestialBodySize();
        calculateCelestialBodyRotateAngle();

    }

    /**
     * Rotation grows linearly with the orbit: 0.5 gives 30 degrees and a full orbit gives 60.
     */
    private void calculateCelestialBodyRotateAngle() {
        this.setRotationAngle(getOrbitPercentage() * MAX_ROTATE_ANGLE_DEGREE);
    }

    /**
     * Makes the body largest mid-orbit and smallest at the ends: 0.25 gives 0.75, 0.5 gives 1.0
     * and 0.75 gives 0.75.
     */
    private void calculateCelestialBodySize() {
        final float orbitPercentage = getOrbitPercentage();
        if (orbitPercentage <= 0.5f) {
            setProportionImageSize(0.5f + orbitPercentage);
        } else {
            setProportionImageSize(1.5f - orbitPercentage);
        }
    }

}
