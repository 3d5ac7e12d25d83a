/*
 * Analog skin that draws its background, two battery gauges, three hands and a center screw on
 * every frame. onCreate must run before onDraw because it sets mContext, the screw drawable and
 * the battery drawer. Each frame picks background and hand drawables from the ambient flag and the
 * shared sClockIsRound state, then paints in layers. It reads the battery levels from the shared
 * sMobileBatteryLevel and sCurrentBatteryLevel fields. It uses AnalogClock's hand helpers, which
 * cache the drawables and their bounds.
 */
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
import com.lge.wear.app.skins.procedures.AquaBrazilEnergyCharger;

/**
 * Analog skin with a center screw and battery indicators
 * for the watch and the phone.
 */

public final class AquaBrazilClock extends AnalogClock {

    /**
     * Re-bounded to a 10x10 square at the center on every frame.
     */
    private Drawable mImgScrew;
    private OnEnergyListener mOnEnergyListener;


    @Override
    public void onCreate(Context context) {
        mContext = context;
        // Created once here and used in onDraw to draw both battery gauges.
        mOnEnergyListener = new AquaBrazilEnergyCharger();
        mImgScrew = mContext.getDrawable(R.drawable.aqua_brazil_screw);

    }

    @Override
    public Bitmap getBitmapBackground() {
        // The shape must already be recorded in sClockIsRound. The cast assumes both resources are
        // bitmap drawables.
        Resources resources = mContext.getResources();
        Drawable backgroundDrawable;

        if (sClockIsRound) {
            backgroundDrawable = resources.getDrawable(R.drawable.aqua_brazil_r_bg);
        } else {
            backgroundDrawable = resources.getDrawable(R.drawable.aqua_brazil_s_bg);
        }
        return ((BitmapDrawable) backgroundDrawable).getBitmap();

    }


    /**
     * Left empty because onDraw reads the ambient flag on every frame.
     */
    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {

    }

    /**
     * AnalogClock records the shape and reloads the background through getBitmapBackground.
     */
    @Override
    public void onApplyWindowInsets(Context context, boolean isRound) {
        super.onApplyWindowInsets(context, isRound);
    }



    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {


        Drawable hourHand;
        Drawable minuteHand;
        Drawable secondHand;

        // Ambient mode uses the "_am" hour and minute drawables but the same second hand, because
        // drawSecondHandClock skips drawing it in ambient mode.
        if (isInAmbientMode) {
            // AnalogClock's AquaBrazil branch returns the round or square ambient bitmap.
            mBackgroundBitmap = adjustBackgroundToAmbientMode(this);
            if (sClockIsRound) {
                hourHand = mContext.getDrawable(R.drawable.aqua_brazil_hour_r_am);
                minuteHand = mContext.getDrawable(R.drawable.aqua_brazil_minute_r_am);
                secondHand = mContext.getDrawable(R.drawable.aqua_brazil_second_r);
            } else {
                hourHand = mContext.getDrawable(R.drawable.aqua_brazil_hour_s_am);
                minuteHand = mContext.getDrawable(R.drawable.aqua_brazil_minute_s_am);
                secondHand = mContext.getDrawable(R.drawable.aqua_brazil_second_s);
            }
        } else {
            // The interactive background is reloaded on every frame, so the first frame after
            // leaving ambient mode gets it back.
            mBackgroundBitmap = getBitmapBackground();
            if (sClockIsRound) {
                hourHand = mContext.getDrawable(R.drawable.aqua_brazil_hour_r);
                minuteHand = mContext.getDrawable(R.drawable.aqua_brazil_minute_r);
                secondHand = mContext.getDrawable(R.drawable.aqua_brazil_second_r);
            } else {
                hourHand = mContext.getDrawable(R.drawable.aqua_brazil_hour_s);
                minuteHand = mContext.getDrawable(R.drawable.aqua_brazil_minute_s);
                secondHand = mContext.getDrawable(R.drawable.aqua_brazil_second_s);
            }
        }
        // Drawn first at the origin so the gauges, hands and screw paint over it.
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);

        int batteryPhone = sMobileBatteryLevel;
        int batterySmartWatch = sCurrentBatteryLevel;

        // Battery gauges appear only in interactive mode.
        if (!isInAmbientMode) {
            if (sClockIsRound) {
                // Fixed pixel positions: the watch battery sits on the right (x 185, square 164)
                // and the phone battery on the left (x 65, square 60), both on the same row.
                PointF dataPositionInfo = new PointF(185, 125);
                mOnEnergyListener.drawBatteryStatusOnRoundSkin(canvas, dataPositionInfo, batterySmartWatch);

                dataPositionInfo = new PointF(65, dataPositionInfo.y);
                mOnEnergyListener.drawBatteryStatusOnRoundSkin(canvas, dataPositionInfo, batteryPhone);


            } else {
                PointF dataPositionInfo = new PointF(164, 113);
                mOnEnergyListener.drawBatteryStatusOnSquareSkin(canvas, dataPositionInfo, batterySmartWatch);

                dataPositionInfo = new PointF(60, dataPositionInfo.y);
                mOnEnergyListener.drawBatteryStatusOnSquareSkin(canvas, dataPositionInfo, batteryPhone);


            }
        }

        // The order hour, minute, second makes later hands overlay earlier ones. AnalogClock swaps
        // in the drawables passed here only when the hour, minute or second value changes.
        drawHourHandClock(canvas, bounds, mTime, hourHand);
        drawMinuteHandClock(canvas, bounds, mTime, minuteHand);
        drawSecondHandClock(canvas, bounds, mTime, secondHand, isInAmbientMode);

        int width = bounds.width();
        int height = bounds.height();
        // The center comes from the bounds size. For example, 320x320 gives (160,160), so the
        // screw spans 155 to 165 on each axis.
        int centerX = width / 2;
        int centerY = height / 2;

        mImgScrew.setBounds(centerX - 5, centerY - 5, centerX + 5, centerY + 5);
        // Drawn last so it covers the pivot of all three hands.
        mImgScrew.draw(canvas);


    }
}
