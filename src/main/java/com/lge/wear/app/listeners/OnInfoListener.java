/*
 * Callback for drawing date and time at given points, plus a date-only variant for ambient mode.
 */
package com.lge.wear.app.listeners;

import android.graphics.Canvas;
import android.graphics.PointF;

public interface OnInfoListener {
    void drawInfo(Canvas canvas, PointF pointDate, PointF pointTime,int bgValue);
    void drawInfoOnAmbientMode(Canvas canvas, PointF pointDate);
}
