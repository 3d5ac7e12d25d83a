/*
 * Draws the time as a single hour-colon-minute string in a script typeface over a shape-specific
 * background. onApplyWindowInsets records the shape, loads the background and rebuilds the hour
 * paint. onDraw calls it again on every non-ambient frame, which restores the normal bitmap after
 * ambient frames have replaced mBackgroundBitmap with the result of adjustBackgroundToAmbientMode.
 * Ambient frames use a larger font and centre the text horizontally.
 */
package com.lge.wear.app.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Time;

import com.lge.wear.app.R;

public final class ModernBrazilClock extends DigitalClock {

    private final static String MISTRAL_ASSETS_PATH = "font/mistral.ttf";

    private static final int DEFAULT_HOUR_FONT_SIZE = 63;

    // Digital clock constants.
    private static final int HOUR_ROUND_SIZE_AMBIENT_MODE = 84;

    private static final int HOUR_SQUARE_SIZE_AMBIENT_MODE = 72;

    private Typeface mMistral;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mContext = context;
        mMistral = Typeface.createFromAsset(context.getAssets(), MISTRAL_ASSETS_PATH);
        usesSecondsMeasure = false;
        mShouldDrawColons = true;
        mHourARGBColor = Color.WHITE;
    }

    @Override
    public void onApplyWindowInsets(Context context, boolean round) {
        sClockIsRound = round;
        mBackgroundBitmap = getBitmapBackground();
        mHourPaint = createTextPaint(mHourARGBColor, mMistral);
        mHourPaint.setTextSize(DEFAULT_HOUR_FONT_SIZE);
        mXOffset = round ? mBackgroundBitmap.getHeight() / 1.5f : 100;
        // onDraw sets mXOffset again in both branches before drawing, so this value does not
        // position the text.
        mXOffset = mBackgroundBitmap.getHeight() / 2;
    }

    public Bitmap getBitmapBackground() {
        Resources resources = mContext.getResources();
        Drawable backgroundDrawable;
        if (sClockIsRound) {
            backgroundDrawable = resources.getDrawable(R.drawable.modern_brazil_bg_r);
        } else {
            backgroundDrawable = resources.getDrawable(R.drawable.modern_brazil_bg_s);
        }
        return ((BitmapDrawable) backgroundDrawable).getBitmap();
    }

    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {
        if(mBackgroundBitmap == null) {
            onApplyWindowInsets(mContext, sClockIsRound);
    }
        // Hours below FIRST_TWO_DIGIT_HOUR get LABEL_ZERO in front, minutes go through
        // formatTwoDigitNumber, and the two parts are joined with COLON_STRING.
        String hour = String.valueOf(mTime.hour);
        if (mTime.hour < FIRST_TWO_DIGIT_HOUR) {
            hour = LABEL_ZERO + hour;
        }
        String minute = formatTwoDigitNumber(mTime.minute);
        String time = hour + COLON_STRING + minute;

        if (isInAmbientMode) {
            mBackgroundBitmap = adjustBackgroundToAmbientMode(this);
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
            // The size is 84 on round screens and 72 on square ones. With a 320-pixel canvas and a
            // 150-pixel-wide string, x = 160 - 75 = 85; y is 320 / 1.75 + 5 ≈ 187.9 on round
            // screens, or 15 below the bounds centre on square ones.
            int curHourFontSize = sClockIsRound ? HOUR_ROUND_SIZE_AMBIENT_MODE : HOUR_SQUARE_SIZE_AMBIENT_MODE;
            mHourPaint.setTextSize(curHourFontSize);
            final float hourWidth = mHourPaint.measureText(time);
            mXOffset = (canvas.getHeight() / 2) - (hourWidth / 2);
            mYOffset = sClockIsRound ? canvas.getWidth() / 1.75f + 5 : bounds.centerY() + 15;
        } else {
            onApplyWindowInsets(mContext, sClockIsRound);
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
            // Restores the normal size of 63 after ambient frames; the string then starts at the
            // canvas's horizontal middle, at y = 100 on round screens or 80 on square ones.
            mHourPaint.setTextSize(DEFAULT_HOUR_FONT_SIZE);
            mXOffset = canvas.getWidth() / 2;
            mYOffset = sClockIsRound ? 100 : 80;
        }

        canvas.drawText(time, mXOffset, mYOffset, mHourPaint);
    }
}
