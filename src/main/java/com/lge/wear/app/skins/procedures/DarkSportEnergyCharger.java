package com.lge.wear.app.skins.procedures;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lge.wear.app.listeners.OnEnergyListener;

/**
 * Implementation of procedures to display the energy for the dark sport skin.
 *
 */
public final class DarkSportEnergyCharger implements OnEnergyListener {


    /** Caches the radius of the circle on which the points of energy are drawn. */
    private final static int ROUND_RADIUS = 23;

    /** Defines values motivator of change energy color. */
    private final static int TEN_PERCENT_INDICATOR = 36;

    /** Defines the paint component used to draw the dots lines. */
    private Paint mEnergyCirclePainter;

    /**
     * The painter is reused for every draw; only its colour changes per call.
     */
    public DarkSportEnergyCharger() {

        mEnergyCirclePainter = new Paint();
        mEnergyCirclePainter.setAntiAlias(true);
        mEnergyCirclePainter.setStrokeWidth(1);

    }

    /**
     * @see com.lge.wear.app.listeners.OnEnergyListener#drawBatteryStatusOnRoundSkin(android.graphics.Canvas,
     *      android.graphics.PointF, int)
     */
    @Override
    public void drawBatteryStatusOnRoundSkin(Canvas canvas, PointF position, int batteryStatus) {
        final int energyCircleXPosition = (int) position.x;
        final int energyCircleYPosition = (int) position.y;

        // Battery percentage in degrees with integer division, so 50 gives 180 and 10 gives 36.
        final int changeColorThreshold = 360 * batteryStatus / 100;

        // Above 36 degrees, that is above ten percent, the dots are green; otherwise red.
        if (changeColorThreshold > TEN_PERCENT_INDICATOR) {
            mEnergyCirclePainter.setColor(Color.argb(255, 10, 224, 86));
        } else {
            mEnergyCirclePainter.setColor(Color.argb(255, 236, 28, 36));
        }

        // The counter variable is used to count the added dots line, that is,
        // the number of points to be drawn on the canvas for to
        // display the charged battery.
        int counter = 0;

        // Iterate and draw points on canvas for to display the charged battery.
        for (int angle = 180; angle > -180; angle--) {
            // The loop makes 360 steps, from 180 down to -179, one dot per degree. Here position
            // is the circle's centre. Angle 180 lands at the top (y = centre minus radius), and
            // falling angles move clockwise.
            final float pointX = energyCircleXPosition + ROUND_RADIUS * (float) Math.sin(Math.toRadians(angle));
            final float pointY = energyCircleYPosition + ROUND_RADIUS * (float) Math.cos(Math.toRadians(angle));
            // Only the first changeColorThreshold dots are drawn: 50 percent lights 180 of the
            // 360.
            if (changeColorThreshold > counter) {
                canvas.drawPoint(pointX, pointY, mEnergyCirclePainter);
            }
            counter++;
        }
    }

    /**
     * @see com.lge.wear.app.listeners.OnEnergyListener#drawBatteryStatusOnSquareSkin(android.graphics.Canvas,
     *      android.graphics.PointF, int)
     */
    @Override
    public void drawBatteryStatusOnSquareSkin(Canvas canvas, PointF position, int batteryStatus) {
        // Does nothing.  Method defined on OnEnergyListener interface, but not requiring implementation here.
    }

}
