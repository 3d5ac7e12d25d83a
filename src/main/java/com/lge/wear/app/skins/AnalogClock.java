package com.lge.wear.app.skins;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.lge.wear.app.R;

/**
 * Base for skins with drawn hands. Hand drawables and their bounds are cached and replaced only
 * when the hour, minute or second value changes, as tracked by the last* fields.
 */
public abstract class AnalogClock extends Clock {

    private static final String TAG = "AnalogClock";

    /**
     * -1 never equals a real time value, so the first draw always sets up the hands.
     */
    protected float lastHour = -1;
    protected float lastMinute = -1;
    protected float lastSecond = -1;

    // Caches for clocks hands
    protected Drawable mImgHourHand;
    protected Drawable mImgHourHandShadow;

    protected Drawable mImgMinuteHand;
    protected Drawable mImgMinuteHandShadow;

    protected Drawable mImgSecondHand;
    protected Drawable mImgSecondHandShadow;

    /**
     * Captures changes in Ambient Mode configuration and define whether it
     * should turn on or off low-bit color pixels in the background
     * @param bundle Bound with specification of mode
     */
    @Override
    public void onPropertiesChanged(Bundle bundle) {
        // A missing key counts as not low-bit.
        mLowBitAmbient = bundle.getBoolean("low_bit_ambient", false);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
        }
    }

    /**
     * Captures if Smartwatch device is round or square-shaped
     * @param context
     * @param isRound whether consists of flattened area
     */
    @Override
    public void onApplyWindowInsets(Context context, boolean isRound) {
        // Set before reloading the background, because getBitmapBackground picks its bitmap by
        // shape.
        sClockIsRound = isRound;
        mBackgroundBitmap = getBitmapBackground();
        Log.e("Analog: onCreate","IsRound: "+isRound);
    }

    /**
     * Updates the mute state when the interruption filter changes.
     * @param interruptionFilter Indicates priority for handling messages trigger by app
     */
    public void onInterruptionFilterChanged(int interruptionFilter) {
        boolean inMuteMode = (interruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE);
        if (mMute != inMuteMode) {
            mMute = inMuteMode;
        }
    }

    public abstract Bitmap getBitmapBackground();

    /**
     * Notifies the skin that ambient mode was turned on or off.
     *
     * @param inAmbientMode whether ambient mode is on
     */
    @Override
    public abstract void onAmbientModeChanged(boolean inAmbientMode);

    /**
     * Yields a bitmap only for the four listed skin types and only while sClockIsAmbientMode is
     * set, so callers use it from their ambient branch. It reads the static flag, not the onDraw
     * argument, so the two must agree.
     */
    protected Bitmap adjustBackgroundToAmbientMode(AnalogClock clockSkin) {
        Resources resources = mContext.getResources();
        Drawable backgroundDrawable = null;

        if (clockSkin instanceof PortinariClock) {
            if (sClockIsAmbientMode) {
                if (sClockIsRound) {
                    backgroundDrawable = resources.getDrawable(R.drawable.ambient_mode_portinart_bg_r);
                } else {
                    backgroundDrawable = resources.getDrawable(R.drawable.ambient_mode_portinari_bg);
                }
            }
        } else if (clockSkin instanceof CopacabanaClock) {
            if (sClockIsAmbientMode) {
                if (sClockIsRound) {
                    backgroundDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_r);
                } else {
                    backgroundDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_s);
                }
            }
        } else if (clockSkin instanceof DarkSportClock) {
            if (sClockIsAmbientMode) {
                if (sClockIsRound) {
                    backgroundDrawable = resources.getDrawable(R.drawable.ambient_mode_dark_sport_bg_r);
                } else {
                    backgroundDrawable = resources.getDrawable(R.drawable.ambient_mode_dark_sport_bg);
                }
            }
        }
        else if (clockSkin instanceof AquaBrazilClock) {
            if (sClockIsAmbientMode) {
                if (sClockIsRound) {
                    backgroundDrawable = resources.getDrawable(R.drawable.aqual_brazil_r_bg_ambient);
                } else {
                    backgroundDrawable = resources.getDrawable(R.drawable.aqual_brazil_s_bg_ambient);
                }
            }
        }
        // The chosen resource must be a bitmap drawable for this cast to succeed.
        return ((BitmapDrawable) backgroundDrawable).getBitmap();
    }

    /**
     * Draws hour hand drawable on canvas container
     * with regards to clock hours keys.
     *
     * @param canvas Container to draw on
     * @param bounds Renderer of graphic element
     * @param mTime Time provider from teh device
     * @param hourHand Asset with resource vector for hour hand
     */
    public void drawHourHandClock(Canvas canvas, Rect bounds, Time mTime,
                                  Drawable hourHand) {
        drawHourHandClock(canvas, bounds, mTime, hourHand, null);
    }

    /**
     * Draws hour hand drawable on canvas container
     * with regards to clock hours keys. It also draws shadow underneath.
     *
     * @param canvas Container to draw on
     * @param bounds Renderer of graphic element
     * @param mTime Time provider from teh device
     * @param hourHand Asset with resource vector for hour hand
     * @param hourHandShadow Shadow to underline the hand
     */
    public void drawHourHandClock(Canvas canvas,
                                  Rect bounds,
                                  Time mTime,
                                  Drawable hourHand,
                                  Drawable hourHandShadow) {
        int width = bounds.width();
        int height = bounds.height();
        // The centre comes from width and height alone, so bounds are taken to start at 0,0.
        int centerX = width / 2;
        int centerY = height / 2;

        // Adds the minute fraction so the hand moves between marks: 3:30 gives 3.5, which rotates
        // 3.5 / 12 * 360 = 105 degrees.
        float hour = mTime.hour + mTime.minute / 60f;

        // save/restore brackets the rotation so later drawing on the canvas is not rotated.
        canvas.save();
        canvas.rotate(hour / 12f * 360f, centerX, centerY);
        // A drawable passed in while the same hour is already cached is not adopted until the hour
        // changes.
        if (lastHour != mTime.hour) {
            mImgHourHand = hourHand;
            mImgHourHandShadow = hourHandShadow;
            lastHour = mTime.hour;
            // The hand is centred on the pivot at its intrinsic size: a 20x300 hand on 320x320
            // bounds gets (150,10,170,310). Odd sizes lose a pixel to integer division.
            int w = mImgHourHand.getIntrinsicWidth();
            int h = mImgHourHand.getIntrinsicHeight();
            if (mImgHourHandShadow != null) {
                // The shadow takes the hand's size, not its own intrinsic size.
                mImgHourHandShadow.setBounds(centerX - w / 2, centerY - h / 2, w / 2 + centerX, h / 2 + centerY);
            }
            mImgHourHand.setBounds(centerX - w / 2, centerY - h / 2, w / 2 + centerX, h / 2 + centerY);
        }

        if (mImgHourHandShadow != null) {
            mImgHourHandShadow.draw(canvas);
        }

        mImgHourHand.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws minute hand drawable on canvas container
     * with regards to clock minutes keys.
     *
     * @param canvas Container to draw on
     * @param bounds Renderer of graphic element
     * @param mTime Time provider from teh device
     * @param minuteHand Asset with resource vector for minute hand
     */
    public void drawMinuteHandClock(Canvas canvas,
                                    Rect bounds,
                                    Time mTime,
                                    Drawable minuteHand) {
        drawMinuteHandClock(canvas, bounds, mTime, minuteHand, null);
    }

    /**
     * Draws minute hand drawable on canvas container
     * with regards to clock minutes keys. It also draws shadow underneath.
     *
     * @param canvas Container to draw on
     * @param bounds Renderer of graphic element
     * @param mTime Time provider from teh device
     * @param minuteHand Asset with resource vector for minute hand
     * @param minuteHandShadow Shadow to underline the hand
     */
    public void drawMinuteHandClock(Canvas canvas,
                                    Rect bounds,
                                    Time mTime,
                                    Drawable minuteHand,
                                    Drawable minuteHandShadow) {
        int width = bounds.width();
        int height = bounds.height();
        int centerX = width / 2;
        int centerY = height / 2;

        canvas.save();
        // Uses whole minutes only, so the hand steps: minute 15 gives 90 degrees.
        canvas.rotate(mTime.minute / 60f * 360f, centerX, centerY);
        // Same caching rule as the hour hand, keyed on the minute.
        if (lastMinute != mTime.minute) {
            mImgMinuteHand = minuteHand;
            mImgMinuteHandShadow = minuteHandShadow;
            lastMinute = mTime.minute;

            int w = mImgMinuteHand.getIntrinsicWidth();
            int h = mImgMinuteHand.getIntrinsicHeight();
            mImgMinuteHand.setBounds(centerX - w / 2, centerY - h / 2, w / 2 + centerX, h / 2 + centerY);
            if (mImgMinuteHandShadow != null) {
                mImgMinuteHandShadow.setBounds(centerX - w / 2, centerY - h / 2, w / 2 + centerX, h / 2 + centerY);
            }
        }

        if (mImgMinuteHandShadow != null) {
            mImgMinuteHandShadow.draw(canvas);
        }

        mImgMinuteHand.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws second hand drawable on canvas container
     * with regards to clock seconds keys.
     *
     * @param canvas Container to draw on
     * @param bounds Renderer of graphic element
     * @param mTime Time provider from teh device
     * @param secondHand Asset with resource vector for second hand
     */
    public void drawSecondHandClock(Canvas canvas,
                                    Rect bounds,
                                    Time mTime,
                                    Drawable secondHand,
                                    boolean isInAmbientMode) {
        drawSecondHandClock(canvas, bounds, mTime, secondHand, null, isInAmbientMode);
    }

    /**
     * Draws second hand drawable on canvas container
     * with regards to clock seconds keys. It also draws shadow underneath.
     *
     * @param canvas Container to draw on
     * @param bounds Renderer of graphic element
     * @param mTime Time provider from teh device
     * @param secondHand Asset with resource vector for second hand
     * @param secondHandShadow Shadow to underline the hand
     */
    public void drawSecondHandClock(Canvas canvas,
                                    Rect bounds,
                                    Time mTime,
                                    Drawable secondHand,
                                    Drawable secondHandShadow,
                                    boolean isInAmbientMode) {
        int width = bounds.width();
        int height = bounds.height();
        int centerX = width / 2;
        int centerY = height / 2;

        canvas.save();
        // Turns 6 degrees per second in whole steps: second 30 gives 180 degrees.
        canvas.rotate(6.0f * mTime.second, centerX, centerY);
        // The cache and bounds are still updated in ambient mode, even though nothing is drawn
        // then.
        if (lastSecond != mTime.second) {
            mImgSecondHand = secondHand;
            mImgSecondHandShadow = secondHandShadow;
            lastSecond = mTime.second;

            int w = mImgSecondHand.getIntrinsicWidth();
            int h = mImgSecondHand.getIntrinsicHeight();
            mImgSecondHand.setBounds(centerX - w / 2, centerY - h / 2, w / 2 + centerX, h / 2 + centerY);
            if (mImgSecondHandShadow != null) {
                mImgSecondHandShadow.setBounds(centerX - w / 2, centerY - h / 2, w / 2 + centerX, h / 2 + centerY);
            }
        }

        // In ambient mode the second hand is hidden, but the rotate still runs and is balanced by
        // restore.
        if (!isInAmbientMode) {
            if (mImgSecondHandShadow != null) {
                mImgSecondHandShadow.draw(canvas);
            }
            mImgSecondHand.draw(canvas);
        }
        canvas.restore();
    }

}
