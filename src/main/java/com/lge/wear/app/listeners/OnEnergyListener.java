/*
 * Callback a skin uses to draw a battery percentage at a point, with separate square and round
 * variants.
 */
package com.lge.wear.app.listeners;

import android.graphics.Canvas;
import android.graphics.PointF;

public interface OnEnergyListener {
    void drawBatteryStatusOnSquareSkin(Canvas canvas, PointF point, int percentCharged);
    void drawBatteryStatusOnRoundSkin(Canvas canvas, PointF point, int percentCharged);
}
