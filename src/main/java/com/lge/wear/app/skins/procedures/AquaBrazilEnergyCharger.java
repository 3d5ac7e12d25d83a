/*
 * Draws the battery level as a clockwise arc from twelve o'clock, for square and round faces,
 * inside a square box whose top-left corner is the given position. One Paint is created in the
 * constructor and restyled on every call. At 10 percent or less, both methods switch to a thicker
 * stroke and a low-battery colour. Apart from that Paint, the instance keeps no state between
 * draws.
 */
package com.lge.wear.app.skins.procedures;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lge.wear.app.R;
import com.lge.wear.app.application.MainApplication;
import com.lge.wear.app.listeners.OnEnergyListener;

/**
 * Implementation of procedures to display the energy for the aqua brazil skin.
 *
 */
public final class AquaBrazilEnergyCharger implements OnEnergyListener {

    /** Defines values motivator of change energy color. */
    private final static int TEN_PERCENT_INDICATOR = 36;

    /** Defines the component used to draw the arc energy. */
    private Paint mEnergyPainter;

    public AquaBrazilEnergyCharger() {

        mEnergyPainter = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        mEnergyPainter.setDither(true);
        // Stroke style outlines the arc instead of filling it; width and colour are left to each
        // draw call.
        mEnergyPainter.setStyle(Paint.Style.STROKE);

    }

    /**
     * @see com.lge.wear.app.listeners.OnEnergyListener#drawBatteryStatusOnSquareSkin(android.graphics.Canvas,
     *      android.graphics.PointF, int)
     */
    @Override
    public void drawBatteryStatusOnSquareSkin(Canvas canvas, PointF position, int batteryStatus) {
        final int energyCircleXPosition = (int) position.x;
        final int energyCircleYPosition = (int) position.y;

        // Battery percent is converted to degrees with integer division; TEN_PERCENT_INDICATOR is
        // 36 degrees. So 10 gives 3600 / 100 = 36, which is not above the limit and draws red,
        // while 11 gives 39.
        final int changeColorThreshold = 360 * batteryStatus / 100;

        if(changeColorThreshold > TEN_PERCENT_INDICATOR) {
            mEnergyPainter.setStrokeWidth(1.5f);
            mEnergyPainter.setColor(MainApplication.getInstance().getResources().getColor(R.color.aqua_brazil_energy));
        } else {
            mEnergyPainter.setStrokeWidth(2.0f);
            mEnergyPainter.setColor(MainApplication.getInstance().getResources().getColor(R.color.red));
        }

        // Sweep in float degrees: 50 percent gives 180, a half circle.
        final float sweep = 360 * batteryStatus * 0.01f;

        final int arcSize = 56;

        // The position is the box's top-left corner, not the arc's centre, so the 56-pixel box
        // centres the arc at position plus 28.
        final RectF box = new RectF(energyCircleXPosition, energyCircleYPosition, energyCircleXPosition + arcSize, energyCircleYPosition + arcSize);
        // Android measures 0 degrees at three o'clock and sweeps clockwise, so 270 starts at
        // twelve o'clock; useCenter false draws only the rim, not a wedge.
        canvas.drawArc(box, 270.0f, sweep, false, mEnergyPainter);
    }

    /**
     * @see com.lge.wear.app.listeners.OnEnergyListener#drawBatteryStatusOnRoundSkin(android.graphics.Canvas,
     *      android.graphics.PointF, int)
     */
    @Override
    public void drawBatteryStatusOnRoundSkin(Canvas canvas, PointF position, int batteryStatus) {
        final int energyCircleXPosition = (int) position.x;
        final int energyCircleYPosition = (int) position.y;

        // Same threshold as the square face: 10 percent or less switches to the thicker 3-pixel
        // low-battery stroke.
        final int changeColorThreshold = 360 * batteryStatus / 100;

        if(changeColorThreshold > TEN_PERCENT_INDICATOR) {
            mEnergyPainter.setStrokeWidth(2.0f);
            mEnergyPainter.setColor(MainApplication.getInstance().getResources().getColor(R.color.aqua_brazil_energy));
        } else {
            mEnergyPainter.setStrokeWidth(3.0f);
            mEnergyPainter.setColor(MainApplication.getInstance().getResources().getColor(R.color.aqua_brazil_energy_low));
        }

        final float sweep = 360 * batteryStatus * 0.01f;

        // Larger 70-pixel box for the round face, centring the arc at position plus 35.
        final int arcSize = 70;

        final RectF box = new RectF(energyCircleXPosition, energyCircleYPosition, energyCircleXPosition + arcSize, energyCircleYPosition + arcSize);
        canvas.drawArc(box, 270.0f, sweep, false, mEnergyPainter);
    }

}
