/*
 * Draws a football-themed digital watch face: a background bitmap, a battery gauge, a foreground
 * bitmap on top, then the date and, through the superclass, the time. onCreate and onDraw both
 * call initializeFields, which builds the paints and the shared static typeface only while they
 * are null. onApplyWindowInsets records the screen shape in the static sClockIsRound, which onDraw
 * and drawBattery read to choose round or square artwork and gauge. onDraw sets mXOffset and
 * mYOffset before each date helper, because the helpers draw at those fields and may advance them.
 * The gauge is an arc on round screens and a five-segment line track on square ones.
 */
package com.lge.wear.app.skins;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Time;

import com.lge.wear.app.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FootballClock extends DigitalClock {

    private static final int DEFAULT_DATE_FONT_SIZE = 30;

    private static final int DEFAULT_HOUR_FONT_SIZE = 84;
    
    private static final int DEFAULT_MINUTE_FONT_SIZE = 56;

    /**
     * Side length in pixels of the square battery track; the segment helpers draw along x or y
     * equal to 0 or this value, and split the top edge at half of it (140).
     */
    private static final int RECT_DIAMETER = 280;

    /**
     * Doubled in drawRoundBattery to give the 320-pixel bounding square of the battery arc.
     */
    private static final int ROUND_RADIUS = 160;

    /**
     * Stroke width in pixels, used by both the round arc and every square track line.
     */
    private static final int BATTERY_SIZE = 40;

    private static final String WEEK_DAY_FORMAT = "EEE";

    private static final String MONTH_YEAR_FORMAT = "MMM";

    private static final String COMMA = ",";

    private static final String OPAL_FONT = "font/opal.ttf";

    /**
     * Static, so one loaded typeface is shared by every instance; initializeFields loads it only
     * while it is null.
     */
    private static Typeface sOpal;

    /**
     * Drawn after the battery so its artwork is painted over the gauge; onDraw reassigns it on
     * every frame.
     */
    private Bitmap mForegroundBitmap;

    private Paint mWeekDayPaint;

    private Paint mMonthPaint;

    private Paint mBackgroundPainter;

    private Paint mEnergyPaint;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mContext = context;
        mShouldDrawColons = true;
        usesSecondsMeasure = false;
        initializeFields();
    }

    /**
     * Each block runs only while its field is null, so calling this on every frame from onDraw
     * does no further work after the first pass. The colon, weekday and month paints take
     * mMinuteARGBColor, so they must stay after the minute block that assigns it; the two date
     * paints are recoloured on each draw anyway.
     */
    private void initializeFields() {
        if(mBackgroundPainter == null) {
            mBackgroundPainter = new Paint();
        }
        if(sOpal == null) {
            sOpal = Typeface.createFromAsset(mContext.getAssets(), OPAL_FONT);
        }
        if(mEnergyPaint == null) {
            mEnergyPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            mEnergyPaint.setDither(true);
            mEnergyPaint.setStyle(Paint.Style.STROKE);
            mEnergyPaint.setStrokeWidth(BATTERY_SIZE);
        }
        if(mHourPaint == null) {
            mHourARGBColor =  mContext.getResources().getColor(R.color.white);
            mHourPaint = createTextPaint(mHourARGBColor, sOpal);
            mHourPaint.setTextSize(DEFAULT_HOUR_FONT_SIZE);
        }

        if(mMinutePaint == null) {
            mMinuteARGBColor = mContext.getResources().getColor(R.color.white);
            mMinutePaint = createTextPaint(mMinuteARGBColor, sOpal);
            mMinutePaint.setTextSize(DEFAULT_MINUTE_FONT_SIZE);
        }

        if(mColonPaint == null) {
            mColonPaint = createTextPaint(mMinuteARGBColor, sOpal);
            mColonPaint.setTextSize(DEFAULT_MINUTE_FONT_SIZE);
        }

        if(mWeekDayPaint == null) {
            mWeekDayPaint = createTextPaint(mMinuteARGBColor, sOpal);
            mWeekDayPaint.setTextSize(DEFAULT_DATE_FONT_SIZE);
        }

        if(mMonthPaint == null) {
            mMonthPaint = createTextPaint(mMinuteARGBColor, sOpal);
            mMonthPaint.setTextSize(DEFAULT_DATE_FONT_SIZE);
        }
    }

    @Override
    public void onApplyWindowInsets(Context context, boolean round) {
        // Static, so the shape is shared across instances and read later by onDraw and
        // drawBattery.
        sClockIsRound = round;
        if (round) {
            mBackgroundBitmap = ((BitmapDrawable)context.getDrawable(R.drawable.football_green_bg_r)).getBitmap();
            mForegroundBitmap = ((BitmapDrawable)context.getDrawable(R.drawable.football_image_bg_r)).getBitmap();

        } else {
            mBackgroundBitmap = ((BitmapDrawable)context.getDrawable(R.drawable.football_green_bg)).getBitmap();
            mForegroundBitmap = ((BitmapDrawable)context.getDrawable(R.drawable.football_image_bg)).getBitmap();

        }
    }

    /**
     * Nothing to do here, because onDraw chooses artwork from its isInAmbientMode argument on
     * every frame.
     */
    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {
    }

    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {
        initializeFields();       
        // In ambient mode the ambient artwork is used: the foreground comes from
        // adjustBackgroundToAmbientMode and the background from the ambient resources. Otherwise
        // the regular bitmaps are reloaded, which also restores them after ambient frames.
        if (isInAmbientMode) {
            mForegroundBitmap = adjustBackgroundToAmbientMode(this);        
            if(sClockIsRound) {
                mBackgroundBitmap = ((BitmapDrawable) mContext.getDrawable(R.drawable.football_bg_ambient_mode_r_back)).getBitmap();
            } else {
                mBackgroundBitmap = ((BitmapDrawable) mContext.getDrawable(R.drawable.football_bg_ambient_mode_back)).getBitmap();
            }
        } else {
            if (sClockIsRound) {
                mBackgroundBitmap = ((BitmapDrawable) mContext.getDrawable(R.drawable.football_green_bg_r)).getBitmap();
                mForegroundBitmap = ((BitmapDrawable) mContext.getDrawable(R.drawable.football_image_bg_r)).getBitmap();
            } else {
                mBackgroundBitmap = ((BitmapDrawable) mContext.getDrawable(R.drawable.football_green_bg)).getBitmap();
                mForegroundBitmap = ((BitmapDrawable) mContext.getDrawable(R.drawable.football_image_bg)).getBitmap();
            }
        }
        // The order sets the layers: background, then the battery gauge, then the foreground
        // painted over the gauge.
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, mBackgroundPainter);
        drawBattery(canvas);
        canvas.drawBitmap(mForegroundBitmap, 0, 0, mBackgroundPainter);
            if(isInAmbientMode) {
                // Time position; on a 320-pixel round canvas this gives x ≈ 69.6 and y ≈ 177.8.
                mXOffset = sClockIsRound ? canvas.getWidth() / 4.6f : canvas.getWidth() / 4.9f;
                mYOffset = canvas.getHeight() / 1.8f;
            } else {
                // Month text position; on a 320-pixel round canvas, x ≈ 133.3 and y = 256.
                mXOffset = sClockIsRound ? canvas.getWidth() / 2.4f : canvas.getWidth() / 2.7f;
                mYOffset = sClockIsRound ? canvas.getHeight() / 1.25f : canvas.getHeight() / 1.2f;
                createDateMonthInfo(canvas, mContext.getResources().getColor(R.color.football_info));
                // Weekday and day position, above the month; a 320-pixel round canvas gives x ≈
                // 106.7 and y ≈ 228.6.
                mXOffset = sClockIsRound ? canvas.getWidth() / 3f : canvas.getWidth() / 3.3f;
                mYOffset = canvas.getHeight() / 1.4f;
                createDateTimeInfo(canvas, mTime, mContext.getResources().getColor(R.color.football_info));
                // Resets to the same values as the ambient branch, so the superclass call sees
                // one time position whether or not the date was drawn.
                mXOffset = sClockIsRound ? canvas.getWidth() / 4.6f : canvas.getWidth() / 4.9f;
                mYOffset = canvas.getHeight() / 1.8f;
            }
            // The last two arguments are derived from the canvas width (width / 1.9 and width /
            // 1.7); the offsets just set stay in the inherited fields for this call.
            super.onDraw(canvas, bounds, isInAmbientMode, mTime, canvas.getWidth() / 1.9f, canvas.getWidth() / 1.7f);
    }

    private void drawBattery(Canvas canvas) {
        if(sClockIsRound){
            drawRoundBattery(canvas);
        } else  {
            drawSquareBattery(canvas);
        }
    }

    /**
     * Sweeps clockwise from 270 degrees (twelve o'clock) by level × 3.6 degrees: at 50 percent the
     * angle is 50 × 360 × 0.01 = 180, a half circle. The bounds run from 0 to 320, so the arc is
     * centred at (160, 160).
     */
    private void drawRoundBattery(Canvas canvas) {
        final int diameter = ROUND_RADIUS * 2;
        mEnergyPaint.setStrokeWidth(BATTERY_SIZE);
        RectF rectf  = new RectF(0, 0, diameter, diameter);
        float angle = sCurrentBatteryLevel * 360 * 0.01f;
        if(!sClockIsAmbientMode) {
            mEnergyPaint.setColor(mContext.getResources().getColor(R.color.football_battery));
        } else {
            mEnergyPaint.setColor(mContext.getResources().getColor(R.color.football_battery_ambient_mode));
        }
        canvas.drawArc(rectf, 270f, angle, false, mEnergyPaint);
    }

    /**
     * The square track is walked clockwise from top-centre: drawRightTopLine covers 0–12.5,
     * drawRightLine (x = 280) up to 38, drawBottomLine up to 64, drawLeftLine (x = 0) up to 89,
     * and drawLeftTopLine the rest. Finished segments are passed 100; the current one gets the raw
     * level.
     */
    private void drawSquareBattery(Canvas canvas) {
        if (sCurrentBatteryLevel < 12.5) {
            drawRightTopLine(canvas, sCurrentBatteryLevel);
        }else if (sCurrentBatteryLevel < 38) {
            drawRightTopLine(canvas, 100);
            drawRightLine(canvas, sCurrentBatteryLevel);
        }else if (sCurrentBatteryLevel < 64) {
            drawRightTopLine(canvas, 100);
            drawRightLine(canvas, 100);
            drawBottomLine(canvas, sCurrentBatteryLevel);
        }else if (sCurrentBatteryLevel < 89) {
            drawRightTopLine(canvas, 100);
            drawRightLine(canvas, 100);
            drawBottomLine(canvas, 100);
            drawLeftLine(canvas, sCurrentBatteryLevel);
        }else {
            drawRightTopLine(canvas, 100);
            drawRightLine(canvas, 100);
            drawBottomLine(canvas, 100);
            drawLeftLine(canvas, 100);
            drawLeftTopLine(canvas, sCurrentBatteryLevel);
        }
    }

    /**
     * Covers the last stretch, from the top-left corner back toward top-centre. At 95 percent,
     * length = (95 - 88.5) × 140 / 12.5 = 72.8, truncated to 72, so the line runs from x = 0 to x
     * = 72.
     */
    private void drawLeftTopLine(Canvas canvas, int percent) {

        if (percent == 100) {
            drawLine(canvas, 0, 0, RECT_DIAMETER / 2, 0);

        } else {
            int length = (int)((percent - 88.5) * (RECT_DIAMETER / 2) / 12.5);
            drawLine(canvas, 0, 0, length, 0);
        }

    }

    /**
     * Grows upward from the bottom-left corner. At 76 percent, length = (76 - 63.5) × 280 / 25 =
     * 140, so the line runs from y = 280 up to y = 140.
     */
    private void drawLeftLine(Canvas canvas, int percent) {
        if (percent == 100) {
            drawLine(canvas, 0, RECT_DIAMETER, 0, 0);
        } else {
            int length = (int)((percent - 63.5) * RECT_DIAMETER / 25.0);
            drawLine(canvas, 0, RECT_DIAMETER, 0, RECT_DIAMETER - length);
        }
    }

    /**
     * Grows leftward from the bottom-right corner, continuing the clockwise walk. At 50 percent,
     * length = (50 - 37.5) × 280 / 25 = 140, drawn from x = 140 to x = 280.
     */
    private void drawBottomLine(Canvas canvas, int percent) {

        if (percent == 100) {
            drawLine(canvas, 0, RECT_DIAMETER, RECT_DIAMETER, RECT_DIAMETER);

        } else {
            int length = (int)((percent - 37.5) *  RECT_DIAMETER / 25.0);
            drawLine(canvas, RECT_DIAMETER - length, RECT_DIAMETER,
                    RECT_DIAMETER, RECT_DIAMETER);
        }
    }

    /**
     * Grows downward from the top-right corner. At 25 percent, length = (25 - 12.5) × 280 / 25 =
     * 140, so the line ends at y = 140.
     */
    private void drawRightLine(Canvas canvas, int percent) {

        if (percent == 100) {
            drawLine(canvas, RECT_DIAMETER, 0, RECT_DIAMETER, RECT_DIAMETER);
        } else {
            int length = (int)((percent - 12.5) * RECT_DIAMETER / 25.0);
            drawLine(canvas, RECT_DIAMETER, 0, RECT_DIAMETER, length);
        }
    }

    /**
     * Starts at top-centre (x = 140) and grows right. At 10 percent, length = 10 × 140 / 12.5 =
     * 112, ending at x = 252; a value of 100 draws the whole half edge to x = 280.
     */
    private void drawRightTopLine(Canvas canvas, int percent) {
        if (percent == 100) {
            drawLine(canvas, RECT_DIAMETER / 2, 0, RECT_DIAMETER, 0);
        } else {
            int length = (int) (percent * (RECT_DIAMETER / 2) / 12.5);
            drawLine(canvas, RECT_DIAMETER / 2, 0, length + RECT_DIAMETER / 2, 0);
        }
    }

    /**
     * Builds a fresh paint on each call and picks the ambient or normal battery colour from
     * sClockIsAmbientMode at draw time, so every segment matches the current mode.
     */
    private void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(BATTERY_SIZE);
        if(sClockIsAmbientMode) {
            paint.setColor(mContext.getResources().getColor(R.color.football_battery_ambient_mode));
        } else {
            paint.setColor(mContext.getResources().getColor(R.color.football_battery));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * The weekday comes from the current system date through new Date(), while the day of the
     * month comes from mTime. Both strings are drawn at mYOffset, and mXOffset is advanced by each
     * measured width so the day follows the weekday; onDraw resets the offsets afterwards. For
     * example, "lun" becomes "Lun, ", and day 7 gets LABEL_ZERO in front.
     */
    private void createDateTimeInfo(Canvas canvas, Time mTime, int color) {
        DateFormat dateFormat = new SimpleDateFormat(WEEK_DAY_FORMAT, Locale.getDefault());
        String weekDay = dateFormat.format(new Date());
        weekDay = weekDay + COMMA + " ";
        weekDay = getStringWithFirstLetterOnUpperCase(weekDay);
        mWeekDayPaint.setColor(color);
        String monthDay = String.valueOf(mTime.monthDay);
        if (mTime.monthDay < 10) {
            monthDay = LABEL_ZERO + monthDay;
        }
        canvas.drawText(weekDay, mXOffset, mYOffset, mWeekDayPaint);
        mXOffset += mWeekDayPaint.measureText(weekDay);
        canvas.drawText(monthDay, mXOffset, mYOffset, mWeekDayPaint);
        mXOffset += mWeekDayPaint.measureText(monthDay);
    }

    /**
     * Requires a non-empty string, since substring(0, 1) throws on an empty one. String.replace
     * swaps every occurrence of the first character, not only the leading one, so a letter that
     * repeats is raised wherever it appears.
     */
    private String getStringWithFirstLetterOnUpperCase(String text) {
        return text.replace(text.substring(0, 1), text.substring(0, 1).toUpperCase());
    }

    /**
     * Draws the month abbreviation from the current system date at the offsets the caller set, and
     * does not advance mXOffset.
     */
    private void createDateMonthInfo(Canvas canvas, int color) {
        DateFormat dateFormat = new SimpleDateFormat(MONTH_YEAR_FORMAT, Locale.getDefault());
        String monthYear = dateFormat.format(new Date());
        monthYear = getStringWithFirstLetterOnUpperCase(monthYear);
        mMonthPaint.setColor(color);
        canvas.drawText(monthYear, mXOffset, mYOffset, mMonthPaint);
    }
}
