package com.lge.wear.app.skins.procedures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Time;

import com.lge.wear.app.R;
import com.lge.wear.app.listeners.OnInfoListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implementation of procedures to display the date information for Dark Sport skin.
 *
 */
public final class DarkSportDateViewer implements OnInfoListener {

    /** String zero to be concatenate */
    private final static String STRING_ZERO = "0";

    /** String format for format day of week */
    private static final String WEEK_DAY_FORMAT = "EEEE";

    private Context mContext;
    private Paint mInfoPainter;
    private Paint mInfoAmbientModePainter;

    /** Caches the current locale for reader information */
    private Locale mLocaleInfo;

    /**
     * The locale is read once here, so later locale changes reach the week day text only when a
     * new viewer is created.
     */
    public DarkSportDateViewer(Context context) {

        mLocaleInfo = Locale.getDefault();

        mContext = context;

        // Large white paint for the day digits, also used to draw the week and month bitmaps.
        mInfoPainter = new Paint();
        mInfoPainter.setARGB(255, 255, 255, 255);
        mInfoPainter.setAntiAlias(true);
        mInfoPainter.setTextSize(25);

        // Smaller white paint used only for the week day text in ambient mode.
        mInfoAmbientModePainter = new Paint();
        mInfoAmbientModePainter.setARGB(255, 255, 255, 255);
        mInfoAmbientModePainter.setAntiAlias(true);
        mInfoAmbientModePainter.setTextSize(15);
    }

    /**
     * @see com.lge.wear.app.listeners.OnInfoListener#drawInfo(Canvas, PointF, PointF, int)
     */
    @Override
    public void drawInfo(Canvas canvas, PointF position, PointF positionDayInfo, int distanceBetweenPoint1AndPoint2) {


        final PointF positionWeekData = new PointF(position.x, position.y);

        // The month row shares the week row's x and sits distanceBetweenPoint1AndPoint2 pixels
        // below it.
        final PointF positionMonthData = new PointF(position.x, position.y + distanceBetweenPoint1AndPoint2);

        // Both rows and the day are taken from this single reading of the clock, so they stay
        // consistent within one frame.
        final Time time = new Time();
        time.setToNow();

        drawWeekData(canvas, time, positionWeekData);

        drawMonthData(canvas, time, positionMonthData);

        drawDay(canvas, Integer.toString(time.monthDay), positionDayInfo);
    }

    /**
     * Defines the text size to a painter used to drawn the data information
     * @param textSizeOnInfoPainter
     * The text size to be set
     */
    public void setTextSizeOnInfoPainter(float textSizeOnInfoPainter) {
        // Changes only the digit size; bitmaps drawn with this paint are not scaled by it.
        mInfoPainter.setTextSize(textSizeOnInfoPainter);
    }

    /**
     * @see com.lge.wear.app.listeners.OnInfoListener#drawInfoOnAmbientMode(android.graphics.Canvas, android.graphics.PointF)
     */
    @Override
    public void drawInfoOnAmbientMode(Canvas canvas, PointF positionDayInfo) {

        final Time time = new Time();
        time.setToNow();

        drawDay(canvas, Integer.toString(time.monthDay), positionDayInfo);

        // The week day goes 20 pixels below the day; only that y is used, since
        // drawWeekDayByString recentres x.
        final PointF dayPosition = new PointF(positionDayInfo.x - 10, positionDayInfo.y + 20);

        drawWeekDayByString(canvas, dayPosition);
    }

    /**
     * Draws the week day.
     *
     * @param canvas
     * Represents the canvas place used to draw.
     * @param positionInfo
     * Represents the position to start drawn.
     */
    private void drawWeekDayByString(Canvas canvas, PointF positionInfo) {

        final DateFormat dateFormat = new SimpleDateFormat(WEEK_DAY_FORMAT, mLocaleInfo);

        // Drops the Portuguese suffix, so "segunda-feira" is drawn as "segunda"; other locales
        // pass through unchanged.
        final String weekDay = dateFormat.format(new Date()).replaceAll("-feira", "");

        final Rect rect = new Rect();
        mInfoAmbientModePainter.getTextBounds(weekDay, 0, weekDay.length(), rect);

        final float size = mInfoAmbientModePainter.measureText(weekDay.toUpperCase());

        // Horizontal centre comes from the canvas height, which matches the width only on a square
        // or round canvas.
        canvas.drawText(weekDay.toUpperCase(), (canvas.getHeight() / 2) - (size / 2.0f), positionInfo.y, mInfoAmbientModePainter);

    }

    /**
     * Draws the day of month.
     *
     * @param canvas
     * Represents the canvas place used to draw.
     * @param monthDay
     * Represents the month day.
     * @param positionInfo
     * Represents the position to start drawn.
     */
    private void drawDay(Canvas canvas, String monthDay, PointF positionInfo) {

        // Single-digit days get a leading zero: 7 becomes "07", so the width stays two digits.
        if (monthDay.length() < 2) {
            monthDay = STRING_ZERO + monthDay;
        }

        final float size = mInfoPainter.measureText(monthDay);

        // Only positionInfo.y is used; x is chosen to centre the text.
        canvas.drawText(monthDay, (canvas.getHeight() / 2) - ( size / 2.0f), positionInfo.y, mInfoPainter);

    }

    /**
     * Draws the current week day.
     *
     * @param canvas
     * Represents the canvas place used to draw.
     * @param time
     * Represents the object time.
     * @param positionInfo
     * Represents the position to start drawn.
     */
    private void drawWeekData(Canvas canvas, Time time, PointF positionInfo) {

        Bitmap weekBitmap = null;

        // Each case casts the drawable to BitmapDrawable, so these resources must be bitmaps or a
        // ClassCastException follows.
        switch (time.weekDay) {
            case Time.SUNDAY:
                weekBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_dom) ).getBitmap();
            break;
            case Time.MONDAY:
                weekBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_seg) ).getBitmap();
            break;
            case Time.TUESDAY:
                weekBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_ter) ).getBitmap();
            break;
            case Time.WEDNESDAY:
                weekBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_qua) ).getBitmap();
            break;
            case Time.THURSDAY:
                weekBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_qui) ).getBitmap();
            break;
            case Time.FRIDAY:
                weekBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_sex) ).getBitmap();
            break;
            case Time.SATURDAY:
                weekBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_sab) ).getBitmap();
            break;
            default:
                // Does nothing.
            break;
        }

        // An unmatched week day leaves the bitmap null and nothing is drawn.
        if (weekBitmap != null) {
            // The bitmap's top-left corner is placed at positionInfo.
            canvas.drawBitmap(weekBitmap, positionInfo.x, positionInfo.y, mInfoPainter);
        }

    }

    /**
     * Draws the current month.
     *
     * @param canvas
     * Represents the canvas place used to draw.
     * @param time
     * Represents the object time.
     * @param positionInfo
     * Represents the position to start drawn.
     */
    private void drawMonthData(Canvas canvas, Time time, PointF positionInfo) {

        Bitmap monthBitmap = null;

        // Time months are zero-based like Calendar's month constants, matched here by name
        // rather than by number.
        switch (time.month) {
            case Calendar.JANUARY:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_jan) ).getBitmap();
            break;
            case Calendar.FEBRUARY:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_fev) ).getBitmap();
            break;
            case Calendar.MARCH:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_mar) ).getBitmap();
            break;
            case Calendar.APRIL:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_abr) ).getBitmap();
            break;
            case Calendar.MAY:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_mai) ).getBitmap();
            break;
            case Calendar.JUNE:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_jun) ).getBitmap();
            break;
            case Calendar.JULY:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_jul) ).getBitmap();
            break;
            case Calendar.AUGUST:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_ago) ).getBitmap();
            break;
            case Calendar.SEPTEMBER:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_set) ).getBitmap();
            break;
            case Calendar.OCTOBER:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_out) ).getBitmap();
            break;
            case Calendar.NOVEMBER:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_nov) ).getBitmap();
            break;
            case Calendar.DECEMBER:
                monthBitmap = ( (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dark_sport_data_dez) ).getBitmap();
            break;
            default:
                // Does nothing.
            break;
        }

        // An unmatched month leaves the bitmap null and nothing is drawn.
        if (monthBitmap != null) {
            canvas.drawBitmap(monthBitmap, positionInfo.x, positionInfo.y, mInfoPainter);
        }

    }

}
