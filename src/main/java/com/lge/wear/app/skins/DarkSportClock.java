package com.lge.wear.app.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Time;

import com.lge.wear.app.R;
import com.lge.wear.app.listeners.OnEnergyListener;
import com.lge.wear.app.listeners.OnInfoListener;
import com.lge.wear.app.skins.procedures.DarkSportDateViewer;
import com.lge.wear.app.skins.procedures.DarkSportEnergyCharger;

/**
 * Represents the analog Clock called Dark Sport
 */
public final class DarkSportClock extends AnalogClock {

    /**
     * Listener for handling the events on the device to display battery LG Watch
     */
    private OnEnergyListener mOnEnergyListener;

    /**
     * Listener for handling on device to display information (date and notifications)
     */
    private OnInfoListener mOnInfoListener;

    /**
     * Screw image resource
     */
    private Drawable mImgScrew;

    /**
     * Initialize resource
     *
     * @param context for load the correct resource
     */
    public void onCreate(Context context) {
        mContext = context;
        this.initializeFields(context);
    }

    /**
     * Initialize the specifics fields of the Clock
     */
    private void initializeFields(final Context context) {
        // Listeners and drawables are created only while null, so repeated calls keep the existing
        // instances.
        this.mOnEnergyListener = this.mOnEnergyListener == null ?
                new DarkSportEnergyCharger() : this.mOnEnergyListener;
        this.mOnInfoListener = this.mOnInfoListener == null ?
                new DarkSportDateViewer(context) : this.mOnInfoListener;

        // The non-ambient screw reuses the Copacabana artwork.
        this.mImgScrew = this.mImgScrew == null ?
                mContext.getDrawable(R.drawable.copacabana_screw) : this.mImgScrew;
        this.mImgHourHand = this.mImgHourHand == null ?
                mContext.getDrawable(R.drawable.dark_sport_hours) : this.mImgHourHand;
        this.mImgMinuteHand = this.mImgMinuteHand == null ?
                mContext.getDrawable(R.drawable.dark_sport_minutes) : this.mImgMinuteHand;
        this.mImgSecondHand = this.mImgSecondHand == null ?
                mContext.getDrawable(R.drawable.dark_sport_seconds) : this.mImgSecondHand;
    }

    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {
        // Not required
    }

    /**
     * Returns the background image of the skin
     *
     * @return background image of the skin
     */
    @Override
    public Bitmap getBitmapBackground() {
        final Resources resources = mContext.getResources();
        Drawable backgroundDrawable;
        if (Clock.sClockIsRound) {
            backgroundDrawable = resources.getDrawable(R.drawable.bg_dark_sport_r);
        } else {
            backgroundDrawable = resources.getDrawable(R.drawable.bg_dark_sport);
        }
        return ((BitmapDrawable) backgroundDrawable).getBitmap();
    }

    /**
     * Implementation of how to draw a specific clock
     *
     * @param canvas   container of all the draw elements
     * @param bounds   rectangle containing all the drewable drawing elements
     * @param isInAmbientMode is the mode in which the screen continues to display
     *                    even when the user is no longer using the watch.
     * @param mTime       current time
     */
    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {
        if (this.mBackgroundBitmap == null) {
            this.mBackgroundBitmap = this.getBitmapBackground();
        }

        // Ambient mode swaps the background, screw, hour and minute drawables; the second hand
        // keeps its drawable, and the mode flag goes to drawSecondHandClock.
        if (isInAmbientMode) {
            this.mBackgroundBitmap = this.adjustBackgroundToAmbientMode(this);
            this.mImgScrew = mContext.getDrawable(R.drawable.ambient_mode_dark_sport_screw);
            this.mImgHourHand = mContext.getDrawable(R.drawable.ambient_mode_dark_sport_hours);
            this.mImgMinuteHand = mContext.getDrawable(R.drawable.ambient_mode_dark_sport_minutes);
        } else {
            // Restore the original background
            this.mBackgroundBitmap = this.getBitmapBackground();
            // Loading respective resource images
            this.mImgScrew = mContext.getDrawable(R.drawable.copacabana_screw);
            this.mImgHourHand = mContext.getDrawable(R.drawable.dark_sport_hours);
            this.mImgMinuteHand = mContext.getDrawable(R.drawable.dark_sport_minutes);
        }

        // Drawing background
        canvas.drawBitmap(this.mBackgroundBitmap, 0.0F, 0.0F, null);

        // The static levels are read once so both gauges in this frame show the same readings.
        int phoneBattery = sMobileBatteryLevel;
        int watchBattery = sCurrentBatteryLevel;

        if (!isInAmbientMode) {
            ((DarkSportDateViewer) this.mOnInfoListener).setTextSizeOnInfoPainter(25f);
            if (Clock.sClockIsRound) {
                // Watch battery at x 228 and phone battery at x 92 on the same row. Both shapes
                // call drawBatteryStatusOnRoundSkin; only the pixel positions differ.
                PointF dataPositionInfo = new PointF(228, 194);
                this.mOnEnergyListener.drawBatteryStatusOnRoundSkin(canvas, dataPositionInfo, watchBattery);
                dataPositionInfo = new PointF(92, dataPositionInfo.y);
                this.mOnEnergyListener.drawBatteryStatusOnRoundSkin(canvas, dataPositionInfo, phoneBattery);

                // Set the position of the date on the udpate event
                PointF dataPositionOnUpdate = new PointF(124, 200);
                // Centre point that will contain all the date description
                PointF centerDataPoint = new PointF(147, 250);

                this.mOnInfoListener.drawInfo(canvas,
                        dataPositionOnUpdate, centerDataPoint, 40);
            } else {
                PointF dataPositionInfo = new PointF(209, 166);
                this.mOnEnergyListener.drawBatteryStatusOnRoundSkin(canvas, dataPositionInfo, watchBattery);
                dataPositionInfo = new PointF(72, dataPositionInfo.y);
                this.mOnEnergyListener.drawBatteryStatusOnRoundSkin(canvas, dataPositionInfo, phoneBattery);

                PointF dataPositionOnUpdate = new PointF(105, 175);
                PointF centerDataPoint = new PointF(127, 222);

                this.mOnInfoListener.drawInfo(canvas, dataPositionOnUpdate, centerDataPoint, 35);
            }
        } else {
            // Both shape branches give the same point, with x from canvas height / 2.7 and y from
            // width / 1.2. Example: 320x320 gives about (118.5, 266.7).
            PointF dataPositionOnUpdate = Clock.sClockIsRound ? new PointF(canvas.getHeight() / 2.7f, canvas.getWidth() / 1.2f) :
                    new PointF(canvas.getHeight() / 2.7f, canvas.getWidth() / 1.2f);
            ((DarkSportDateViewer) this.mOnInfoListener).setTextSizeOnInfoPainter(70f);
            // Set the position of the date on the update event
            this.mOnInfoListener.drawInfoOnAmbientMode(canvas, dataPositionOnUpdate);
        }

        // Draw common resources
        this.drawHourHandClock(canvas, bounds, mTime, this.mImgHourHand);
        this.drawMinuteHandClock(canvas, bounds, mTime, this.mImgMinuteHand);
        this.drawSecondHandClock(canvas, bounds, mTime, this.mImgSecondHand, isInAmbientMode);

        // The screw centre is half the bounds size, correct only when bounds start at (0, 0). It
        // is drawn after the hands so it covers their pivot.
        int width = bounds.width();
        int height = bounds.height();
        int myCenterX = width / 2;
        int myCenterY = height / 2;
        // Draw the screw in the center
        this.mImgScrew.setBounds(myCenterX - 5, myCenterY - 5,
                myCenterX + 5, myCenterY + 5);
        this.mImgScrew.draw(canvas);
    }
}
