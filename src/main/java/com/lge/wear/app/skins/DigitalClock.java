/*
 * Base for digital watch-face skins that draw the time as text: a zero-padded hour, a colon, a
 * two-digit minute and, when interactive and a seconds paint exists, two-digit seconds, laid out
 * left to right from mXOffset on the baseline mYOffset. Subclasses create the paints and set the
 * offsets in onApplyWindowInsets before any drawing. The shared mMute flag, set by
 * onInterruptionFilterChanged, both dims the paints and suppresses the seconds.
 * adjustBackgroundToAmbientMode picks an ambient background bitmap per skin type from the shared
 * round and ambient flags.
 */
package com.lge.wear.app.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.lge.wear.app.R;

public abstract class DigitalClock extends Clock {
    private static final String TAG = "DigitalWatchFaceService";
    
    /**
     * Alpha values on the 0 to 255 scale of Paint.setAlpha, so muted text is drawn at roughly 40%
     * opacity.
     */
    protected static final int MUTE_ALPHA = 100;
    protected static final int NORMAL_ALPHA = 255;
    /**
     * Hours below this value get a leading zero, so hour 7 draws as "07" while 14 stays "14".
     */
    protected static final int FIRST_TWO_DIGIT_HOUR = 10;
    
    protected static final String LABEL_ZERO = "0";
    static final String COLON_STRING = ":";
    
    protected Paint mMinutePaint;
    protected Paint mHourPaint;
    protected Paint mSecondPaint;
    protected Paint mColonPaint;
    protected float mColonWidth;
    
    /**
     * When true the colon is drawn even in interactive, unmuted mode; ambient or muted mode always
     * draws it.
     */
    boolean mShouldDrawColons;
    
    protected int mMinuteARGBColor;
    protected int mHourARGBColor;
    
    protected float mYOffset;
    protected float mXOffset;
    
    protected String mAmString;
    protected String mPmString;
    
    protected boolean usesSecondsMeasure = true;
    
    @Override public void onCreate(Context context) {
        mContext = context;
        
        Resources resources = context.getResources();
        mAmString = resources.getString(R.string.digital_am);
        mPmString = resources.getString(R.string.digital_pm);

    }

    @Override
    public void onPropertiesChanged(Bundle properties) {
        // Burn-in protection is read only for the debug log below; only the low-bit flag is kept.
        boolean burnInProtection = properties.getBoolean("burn_in_protection", false);
        mLowBitAmbient = properties.getBoolean("low_bit_ambient", false);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onPropertiesChanged: burn-in protection = " + burnInProtection
                    + ", low-bit ambient = " + mLowBitAmbient);
        }
    }
    
    protected Paint createTextPaint(int defaultInteractiveColor, Typeface typeface) {
        Paint paint = new Paint();
        paint.setColor(defaultInteractiveColor);
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        return paint;
    }
    
    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {
    }

    /**
     * Chooses the ambient background by the runtime skin type and screen shape; every listed skin
     * except FootballClock shares the default ambient image. The result comes from casting the
     * drawable to BitmapDrawable, so the chosen resources must be bitmap drawables.
     */
    protected final Bitmap adjustBackgroundToAmbientMode(DigitalClock currentSkinType){
        Resources resources = mContext.getResources();
        Drawable bitmapDrawable = null;
        
        if (currentSkinType instanceof ElevadorLacerdaClock){
            if (sClockIsAmbientMode) {
                if (sClockIsRound)
                    bitmapDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_r);
                else
                    bitmapDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_s);
            } 
        }else if (currentSkinType instanceof PonteEstaiadaClock){
            if (sClockIsAmbientMode) {
                if (sClockIsRound)
                    bitmapDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_r);
                else
                    bitmapDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_s);
            }
        } else if (currentSkinType instanceof ModernBrazilClock){
            if (sClockIsAmbientMode) {
                if (sClockIsRound)
                    bitmapDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_r);
                else
                    bitmapDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_s);
            }
        } else if (currentSkinType instanceof BikerClock){
            if (sClockIsAmbientMode) {
                if (sClockIsRound)
                    bitmapDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_r);
                else
                    bitmapDrawable = resources.getDrawable(R.drawable.ambient_mode_default_bg_s);
            }
        } else if (currentSkinType instanceof FootballClock){
            if (sClockIsAmbientMode) {
                if (sClockIsRound)
                    bitmapDrawable = resources.getDrawable(R.drawable.football_bg_ambient_mode_r);
                else
                    bitmapDrawable = resources.getDrawable(R.drawable.football_bg_ambient_mode);
            }
        }
        
        return ((BitmapDrawable) bitmapDrawable).getBitmap();
    }
    
    public void onInterruptionFilterChanged(boolean inMuteMode) {
        // Acts only on a real change, so repeated notifications with the same state do not reset
        // alpha. Paints not yet created are skipped, because this can arrive before
        // onApplyWindowInsets has built them.
        if (mMute != inMuteMode) {
            mMute = inMuteMode;
            int alpha = mMute ? MUTE_ALPHA : NORMAL_ALPHA;
            if( mHourPaint != null ) mHourPaint.setAlpha(alpha);
            if( mMinutePaint != null ) mMinutePaint.setAlpha(alpha);
            if( mColonPaint != null ) mColonPaint.setAlpha(alpha);
        }
    }
    
    /*
     * Format two digit String
     */
    protected String formatTwoDigitNumber(int number) {
        // Pads to at least two digits: 5 becomes "05" and 42 stays "42"; values of 100 or more
        // keep all their digits.
        return String.format("%02d", number); //$NON-NLS-1$
    }
    
    @Override
    public abstract void onApplyWindowInsets(Context context, boolean clockIsRound);
    
    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {
        
        // Time.hour runs from 0 to 23, so the padded string is always two characters.
        String hourString = String.valueOf(mTime.hour);
        if(mTime.hour < FIRST_TWO_DIGIT_HOUR)
            hourString = LABEL_ZERO + hourString;
        canvas.drawText(hourString, mXOffset, mYOffset, mHourPaint);
        
        // mXOffset is advanced in place and never restored. After a call it points past the drawn
        // text, so the caller must reset it before drawing again or the next frame shifts right.
        mXOffset += mHourPaint.measureText(hourString);
        
        if (isInAmbientMode || mMute || mShouldDrawColons) {
            canvas.drawText(COLON_STRING, mXOffset, mYOffset, mColonPaint);
        }
        // The colon's width is added even when the colon is hidden, so the minutes do not jump
        // sideways as the colon toggles.
        mXOffset += mColonPaint.measureText(COLON_STRING);
        
        String minuteString = formatTwoDigitNumber(mTime.minute);
        canvas.drawText(minuteString, mXOffset, mYOffset, mMinutePaint);
        
        mXOffset += mMinutePaint.measureText(minuteString);
        
        // Both branches add the colon width as a gap; only the interactive, unmuted branch draws
        // the seconds, and only if a subclass has created mSecondPaint.
        if (isInAmbientMode || mMute) {
            mXOffset += mColonWidth;
        } else {
            mXOffset += mColonWidth;
            if(mSecondPaint != null) {
                canvas.drawText(formatTwoDigitNumber(mTime.second), mXOffset, mYOffset, mSecondPaint);
            }
        }
    }
    
    /**
     * Same layout as the four-argument onDraw, but each non-negative offset pins the colon or the
     * minutes to a fixed x. For example, mXColonOffSet 150 puts the colon at 150 whatever the hour
     * width, while mXMinuteOffSet -1 lets the minutes follow at 150 plus the measured colon width.
     */
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime, float mXColonOffSet, float mXMinuteOffSet) {
        
        String hourString = String.valueOf(mTime.hour);
        if(mTime.hour < FIRST_TWO_DIGIT_HOUR)
            hourString = LABEL_ZERO + hourString;
        canvas.drawText(hourString, mXOffset, mYOffset, mHourPaint);
        
        mXOffset += mHourPaint.measureText(hourString);
        
        mXOffset = (mXColonOffSet >= 0) ? mXColonOffSet : mXOffset;
        
        if (isInAmbientMode || mMute || mShouldDrawColons) {
            canvas.drawText(COLON_STRING, mXOffset, mYOffset, mColonPaint);
        }
        mXOffset += mColonPaint.measureText(COLON_STRING);
        
        mXOffset = (mXMinuteOffSet >= 0) ? mXMinuteOffSet : mXOffset;
        
        String minuteString = formatTwoDigitNumber(mTime.minute);
        canvas.drawText(minuteString, mXOffset, mYOffset, mMinutePaint);
        
        mXOffset += mMinutePaint.measureText(minuteString);
                
        if (isInAmbientMode || mMute) {
            mXOffset += mColonWidth;
        } else {
            mXOffset += mColonWidth;
            if(mSecondPaint != null) {
                canvas.drawText(formatTwoDigitNumber(mTime.second), mXOffset, mYOffset, mSecondPaint);
            }
        }
        
    }
    
}
