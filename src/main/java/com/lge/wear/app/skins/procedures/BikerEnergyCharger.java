/*
 * Draws the battery level as a clockwise arc from twelve o'clock, for square and round faces,
 * inside a small square box whose top-left corner is the given position. Colour and the 1.5-pixel
 * width are the same at every battery level, though the shared Paint is still set again on each
 * call.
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
 * Implementation of procedures to display the energy for the biker skin.
 *
 */
public final class BikerEnergyCharger implements OnEnergyListener {

    /** Defines the component used to draw the arc energy. */
    private Paint mEnergyPainter;

    public BikerEnergyCharger() {

        mEnergyPainter = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        mEnergyPainter.setDither(true);
        // Stroke style so only the arc outline is drawn.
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

        // Set on every call rather than in the constructor, and fixed for all levels; there is no
        // low-battery switch.
        mEnergyPainter.setStrokeWidth(1.5f);
        mEnergyPainter.setColor(MainApplication.getInstance().getResources().getColor(R.color.biker_energy));

        // 75 percent gives 270 degrees, so the arc ends at nine o'clock.
        final float sweep = 360 * batteryStatus * 0.01f;

        // Box side as a float, so the right and bottom edges can fall between pixels; the arc
        // centre is position plus 14.6.
        final float arcSize = 29.2f;

        final RectF box = new RectF(energyCircleXPosition, energyCircleYPosition, energyCircleXPosition + arcSize, energyCircleYPosition + arcSize);
        // Starts at twelve o'clock and draws only the rim, not a wedge.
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

        mEnergyPainter.setStrokeWidth(1.5f);
        mEnergyPainter.setColor(MainApplication.getInstance().getResources().getColor(R.color.biker_energy));

        final float sweep = 360 * batteryStatus * 0.01f;

        // Slightly larger 31.6-pixel box for the round face, with its centre at position plus
        // 15.8.
        final float arcSize = 31.6f;

        final RectF box = new RectF(energyCircleXPosition, energyCircleYPosition, energyCircleXPosition + arcSize, energyCircleYPosition + arcSize);
        canvas.drawArc(box, 270.0f, sweep, false, mEnergyPainter);
    }

}
