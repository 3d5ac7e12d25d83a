/*
 * Draws an analog watch face: a background bitmap, a center screw, rotated hour, minute and second
 * hand images, and a smaller inner screw on top. onDraw reloads the screws and the hour and minute
 * hands every frame, choosing ambient or normal images from its isInAmbientMode argument, so
 * onAmbientModeChanged has nothing to do. The lastHour, lastMinute and lastSecond fields record
 * the values for which hand bounds were last set.
 */
package com.lge.wear.app.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Time;

import com.lge.wear.app.R;

public final class PortinariClock extends AnalogClock {
    private Drawable mImgScrew;
    private Drawable mImgInnerScrew;

    @Override
    public void onCreate(Context context) {
        mContext = context;
        mImgScrew = mContext.getDrawable(R.drawable.portinari_screw);
        mImgInnerScrew = mContext.getDrawable(R.drawable.portinari_inner_screw);
        mImgHourHand = mContext.getDrawable(R.drawable.portinari_hours);
        mImgMinuteHand = mContext.getDrawable(R.drawable.portinari_minutes);
        // The second hand is loaded only here and never swapped, so its bounds persist between
        // frames and lastSecond alone decides when they are recomputed.
        mImgSecondHand = mContext.getDrawable(R.drawable.portinari_seconds);
    }

    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {
    }

    @Override
    public Bitmap getBitmapBackground() {
        Resources resources = mContext.getResources();
        Drawable backgroundDrawable =
                sClockIsRound ? resources.getDrawable(R.drawable.bg_portinari_round)
                        : resources.getDrawable(R.drawable.bg_portinari_square);

        return ((BitmapDrawable) backgroundDrawable).getBitmap();
    }

    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode,
                                    Time mTime) {

        if (mBackgroundBitmap == null) {
            mBackgroundBitmap = getBitmapBackground();
        }

        if (isInAmbientMode) {

            mBackgroundBitmap = adjustBackgroundToAmbientMode(this);
            mImgScrew = mContext.getDrawable(R.drawable.ambient_mode_portinari_screw);
            mImgInnerScrew = mContext.getDrawable(R.drawable.ambient_mode_portinari_inner_screw);
            mImgHourHand = mContext.getDrawable(R.drawable.ambient_mode_portinari_hours);
            mImgMinuteHand = mContext.getDrawable(R.drawable.ambient_mode_portinari_minutes);

        } else {
            mBackgroundBitmap = getBitmapBackground();
            mImgScrew = mContext.getDrawable(R.drawable.portinari_screw);
            mImgInnerScrew = mContext.getDrawable(R.drawable.portinari_inner_screw);
            mImgHourHand = mContext.getDrawable(R.drawable.portinari_hours);
            mImgMinuteHand = mContext.getDrawable(R.drawable.portinari_minutes);
        }
        // The hands were just reloaded without bounds, so both are placed again below.
        lastHour = lastMinute = -1;

        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);

        // Find the center of the full bounds.
        int width = bounds.width();
        int height = bounds.height();
        // Integer halves, e.g. a 321-pixel width gives a center x of 160.
        int centerX = width / 2;
        int centerY = height / 2;

        // A 20 by 20 pixel screw under the hands; the inner 10 by 10 screw is drawn last so it
        // covers the hands' pivot.
        mImgScrew.setBounds(centerX - 10, centerY - 10, centerX + 10,
                centerY + 10);
        mImgScrew.draw(canvas);

        // The fractional hour moves the hand between marks: 3:30 gives 3.5 / 12 * 360 = 105
        // degrees, and 15:30 gives 465, the same position.
        float hour = (mTime.hour) + (mTime.minute / 60.0f);
        // Each save and restore pair limits a rotation to one hand, so the next hand starts from
        // an unrotated canvas.
        canvas.save();
        canvas.rotate((hour / 12.0f) * 360.0f, centerX, centerY);
        if (lastHour != mTime.hour) {
            lastHour = mTime.hour;
            int w = mImgHourHand.getIntrinsicWidth();
            int h = mImgHourHand.getIntrinsicHeight();
            // Centering the intrinsic box on the center means each hand image must have its pivot
            // at the image center.
            mImgHourHand.setBounds(centerX - w / 2, centerY - h / 2,
                    w / 2 + centerX, h / 2 + centerY);
        }
        mImgHourHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // Minutes only, with no seconds fraction: 15 minutes gives 90 degrees.
        canvas.rotate(((mTime.minute) / 60.0f) * 360.0f, centerX, centerY);
        if (lastMinute != mTime.minute) {
            lastMinute = mTime.minute;
            int w = mImgMinuteHand.getIntrinsicWidth();
            int h = mImgMinuteHand.getIntrinsicHeight();
            mImgMinuteHand.setBounds(centerX - w / 2, centerY - h / 2,
                    w / 2 + centerX, h / 2 + centerY);
        }
        mImgMinuteHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // Six degrees per second, so 30 seconds points straight down at 180.
        canvas.rotate(6.0f * mTime.second, centerX, centerY);
        if (lastSecond != mTime.second) {
            lastSecond = mTime.second;
            int w = mImgSecondHand.getIntrinsicWidth();
            int h = mImgSecondHand.getIntrinsicHeight();
            mImgSecondHand.setBounds(centerX - w / 2, centerY - h / 2,
                    w / 2 + centerX, h / 2 + centerY);
        }

        // In ambient mode the second hand is hidden, though its bounds above are still updated.
        if (!isInAmbientMode) {
            mImgSecondHand.draw(canvas);
        }
        canvas.restore();
        mImgInnerScrew.setBounds(centerX - 5, centerY - 5, centerX + 5,
                centerY + 5);
        mImgInnerScrew.draw(canvas);
    }
}
