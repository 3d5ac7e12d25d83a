/*
 * Digital skin that shows HH:MM, a date header and footer, and battery gauges for the phone and
 * the watch. onCreate sets the display flags and lazily loads two asset fonts and the battery
 * drawer. onApplyWindowInsets builds the paints and background and picks the hour text size for
 * the screen shape. onDraw repeats those setup steps when needed, then branches on ambient mode.
 * Ambient mode draws a larger, horizontally centered time on the ambient background. Interactive
 * mode restores the normal size, draws the date, and places the time at fixed offsets.
 */
package com.lge.wear.app.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Time;

import com.lge.wear.app.R;
import com.lge.wear.app.listeners.OnEnergyListener;
import com.lge.wear.app.skins.procedures.BikerEnergyCharger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Digital skin with date info and battery indicators.
 *
 * The hour font size changes
 * depending on ambient mode of watch device
 */

public final class BikerClock extends DigitalClock {



    /**
     * SimpleDateFormat patterns for the abbreviated month and weekday names in the default locale.
     */
    private static final String MONTH_DATE_FORMAT = "MMM";
    private static final String WEEK_DAY_DATE_FORMAT = "EEE";

    private static final String ARIAL_NARROW_ASSETS_PATH = "font/arial_narrow.ttf";
    private static final String CODE_BOLD_ASSETS_PATH = "font/code_bold.otf";

    /**
     * Static, so each font is loaded from assets once and shared by later instances. They are set
     * lazily in initializeFields.
     */
    private static Typeface sArialNarrow;
    private static Typeface sCodeBold;

    /**
     * Interactive hour sizes. Ambient mode switches the same paint to the larger 82 and 77 sizes.
     */
    private static final int DEFAULT_ROUND_HOUR_FONT_SIZE = 68;
    private static final int DEFAULT_SQUARE_HOUR_FONT_SIZE = 64;

    private static final int HOUR_ROUND_SIZE_AMBIENT_MODE = 82;
    private static final int HOUR_SQUARE_SIZE_AMBIENT_MODE = 77;

    private static final int DATE_HEAD_TEXT_SIZE_ROUND = 34;
    private static final int DATE_HEAD_TEXT_SIZE_SQUARE = 30;
    private static final int DATE_FOOTER_TEXT_SIZE = 22;

    /**
     * Set by shape in onApplyWindowInsets and reapplied on each interactive frame, because ambient
     * frames change the size on the shared hour paint.
     */
    private int hourSizeText;

    protected Paint mDatePaint;

    private OnEnergyListener mOnEnergyListener;


    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mContext = context;
        usesSecondsMeasure = false;
        mShouldDrawColons = true;
        mHourARGBColor = Color.WHITE;
        initializeFields();
    }

    /**
     * Each field is created only while null, so repeated calls from onDraw only run the null
     * checks.
     */
    private void initializeFields() {

        if (sArialNarrow == null) {
            sArialNarrow = Typeface.createFromAsset(mContext.getAssets(), ARIAL_NARROW_ASSETS_PATH);
        }
        if (sCodeBold == null) {
            sCodeBold = Typeface.createFromAsset(mContext.getAssets(), CODE_BOLD_ASSETS_PATH);
        }
        if (mOnEnergyListener == null){
            mOnEnergyListener = new BikerEnergyCharger();
        }
    }

    @Override
    public void onApplyWindowInsets(Context context, boolean isRound) {
        // A new date paint is built on each call, and onDraw calls this method on every
        // interactive frame.
        mDatePaint = new Paint();
        mDatePaint.setColor(Color.WHITE);
        mDatePaint.setTypeface(sArialNarrow);
        mDatePaint.setAntiAlias(true);

        // Must be set before getBitmapBackground, which reads it to choose the round or square
        // bitmap.
        sClockIsRound = isRound;
        mBackgroundBitmap = getBitmapBackground();
        mHourPaint = createTextPaint(mHourARGBColor, sCodeBold);

        if (isRound) {
            hourSizeText = DEFAULT_ROUND_HOUR_FONT_SIZE;
        } else {
            hourSizeText = DEFAULT_SQUARE_HOUR_FONT_SIZE;
        }
        mHourPaint.setTextSize(hourSizeText);

        mXOffset = (isRound ? mBackgroundBitmap.getHeight() / 1.5F : 100);
        mXOffset = mBackgroundBitmap.getHeight() / 2;
    }


    public Bitmap getBitmapBackground() {

        Resources resources = mContext.getResources();
        Drawable backgroundDrawable;

        if (sClockIsRound) {
            backgroundDrawable = resources.getDrawable(R.drawable.biker_bg_r);
        } else {
            backgroundDrawable = resources.getDrawable(R.drawable.biker_bg_s);
        }
        return ((BitmapDrawable) backgroundDrawable).getBitmap();

    }

    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {

        // Makes sure the fonts and the battery drawer exist before anything is drawn.
        initializeFields();

        // Builds the paints and background on the first frame if insets were never applied.
        if (mBackgroundBitmap == null) {
            onApplyWindowInsets(mContext, sClockIsRound);
        }
        String hourString = String.valueOf(mTime.hour);
        // Hours below FIRST_TWO_DIGIT_HOUR get LABEL_ZERO in front to keep a two-digit hour.
        if (mTime.hour < FIRST_TWO_DIGIT_HOUR) {
            hourString = LABEL_ZERO + hourString;
        }
        final String minuteString = formatTwoDigitNumber(mTime.minute);
        final String timeVal = hourString + COLON_STRING + minuteString;

        // Ambient mode uses the ambient background, the larger hour size and a centered time with
        // no date or gauges.
        if (isInAmbientMode) {
            mBackgroundBitmap = adjustBackgroundToAmbientMode(this);
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);

            int textSize;

            if (sClockIsRound) {

                textSize = HOUR_ROUND_SIZE_AMBIENT_MODE;
            } else {
                textSize = HOUR_SQUARE_SIZE_AMBIENT_MODE;
            }
            mHourPaint.setTextSize(textSize);
            // Measured after the size change so the width matches. For example, a 200 px wide text
            // on a 320 px canvas gives x = 160 - 100 = 60.
            float timeLen = mHourPaint.measureText(timeVal);
            mXOffset = canvas.getHeight() / 2 - timeLen / 2;
            // Round screens put the baseline at width/1.75 + 5 (320 gives about 187.9), square
            // screens 15 px below the center.
            mYOffset = sClockIsRound ? canvas.getWidth() / 1.75f + 5 : bounds.centerY() + 15;

        } else {
            // Reloads the interactive background and recreates the hour paint, undoing the ambient
            // setup.
            onApplyWindowInsets(mContext, sClockIsRound);
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);

            mHourPaint.setTextSize(hourSizeText);

            // The text starts 15 px left of center rather than being centered; a 320 px canvas
            // gives x = 145.
            mXOffset = (canvas.getWidth() / 2) - 15;
            mYOffset = sClockIsRound ? 185f : 165f;

            // The date is drawn before the time text.
            drawDateInfo(canvas, mTime);

        }
        // A single draw call for both modes, using the offsets chosen above.
        canvas.drawText(timeVal, mXOffset, mYOffset, mHourPaint);

        int batteryPhone = sMobileBatteryLevel;
        int batterySmartWatch = sCurrentBatteryLevel;


        if (!isInAmbientMode) {
            if (sClockIsRound) {
                // The phone battery sits at x 90.8 (square 76.0) and the watch battery at x 39.0
                // (square 27.0), on the same row.
                PointF dataPositionInfo = new PointF(90.8f, 155.0f);
                mOnEnergyListener.drawBatteryStatusOnRoundSkin(canvas, dataPositionInfo, batteryPhone);

                dataPositionInfo = new PointF(39.0f, dataPositionInfo.y);
                mOnEnergyListener.drawBatteryStatusOnRoundSkin(canvas, dataPositionInfo, batterySmartWatch);

            } else {
                PointF dataPositionInfo = new PointF(76.0f, 131.9f);
                mOnEnergyListener.drawBatteryStatusOnSquareSkin(canvas, dataPositionInfo, batteryPhone);

                dataPositionInfo = new PointF(27.0f, dataPositionInfo.y);
                mOnEnergyListener.drawBatteryStatusOnSquareSkin(canvas, dataPositionInfo, batterySmartWatch);

            }
        }
    }

    /**
     * Draws the weekday and day number at y 50 and the month and year near the bottom. Each line
     * is centered by its measured width.
     */
    private void drawDateInfo(Canvas canvas, Time mTime) {

        // The weekday and month names come from the current system time, while the day number and
        // year come from mTime.
        Date date = new Date();
        SimpleDateFormat spWeekDayFormat = new SimpleDateFormat(WEEK_DAY_DATE_FORMAT);
        SimpleDateFormat spMonthFormat = new SimpleDateFormat(MONTH_DATE_FORMAT);

        String weekDay = spWeekDayFormat.format(date).toUpperCase();
        String month = spMonthFormat.format(date);
        // Upper-cases only the first letter of the month abbreviation and keeps the rest as
        // formatted.
        month = month.substring(0, 1).toUpperCase() + month.substring(1, month.length());

        String dateDay = weekDay + " " + String.valueOf(mTime.monthDay);
        if (sClockIsRound) {
            mDatePaint.setTextSize(DATE_HEAD_TEXT_SIZE_ROUND);
        } else {
            mDatePaint.setTextSize(DATE_HEAD_TEXT_SIZE_SQUARE);
        }
        float textYear = mDatePaint.measureText(dateDay);
        // For example, a 120 px wide header on a 320 px canvas starts at x = 160 - 60 = 100.
        canvas.drawText(dateDay, (canvas.getHeight() / 2) - textYear / 2, 50, mDatePaint);

        String dateMonthYear = month + " " + mTime.year;
        mDatePaint.setTextSize(DATE_FOOTER_TEXT_SIZE);
        textYear = mDatePaint.measureText(dateMonthYear);
        // The footer baseline sits 30 px above the bottom edge of the canvas.
        canvas.drawText(dateMonthYear, (canvas.getHeight() / 2) - textYear / 2, canvas.getHeight() - 30, mDatePaint);
    }


}
