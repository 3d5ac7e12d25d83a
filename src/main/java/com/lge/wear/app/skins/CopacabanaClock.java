package com.lge.wear.app.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Time;

import com.lge.wear.app.R;

/**
 * Represents the analog Clock called Copacabana
 */
public final class CopacabanaClock extends AnalogClock {

    /**
     * Stroke width in pixels for both the round arc and the square edge lines.
     */
    private static final int BATTERY_SIZE = 20;

    /**
     * Both colours are parsed by Color.parseColor on use, so each must stay a valid #RRGGBB
     * string.
     */
    private static final String EMPTY_BATTERY = "#282828";
    private static final String FILL_BATTERY = "#5E5A5B";

    /**
     * The ring is drawn in a fixed 320x320 box at the canvas origin and does not scale with the
     * bounds passed to onDraw.
     */
    private static final int ROUND_RADIUS = 160;
    /**
     * Side in pixels of the square battery outline, also drawn from the canvas origin.
     */
    private static final int RECT_DIAMETER = 280;

    private Paint mEnergyPainter;

    /**
     * Battery image resource
     */
    private Drawable mImgBattery;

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
        this.initializeFields();
    }

    /**
     * Initialize the specifics fields of the Clock
     */
    private void initializeFields() {
        /* Loading respective resource images */
        mImgScrew = this.mImgScrew == null ?
                mContext.getDrawable(R.drawable.copacabana_screw) : this.mImgScrew;

        mImgHourHand = this.mImgHourHand == null ?
                mContext.getDrawable(R.drawable.copacabana_hours) : this.mImgHourHand;

        mImgMinuteHand = this.mImgMinuteHand == null ?
                mContext.getDrawable(R.drawable.copacabana_minutes) : this.mImgMinuteHand;

        mImgSecondHand = this.mImgSecondHand == null ?
                mContext.getDrawable(R.drawable.copacabana_seconds) : this.mImgSecondHand;

        mImgBattery = this.mImgBattery == null ?
                mContext.getDrawable(R.drawable.copacabana_battery) : this.mImgBattery;

        // The paint is built only once; drawRoundBattery changes its colour on every frame, so
        // this initial colour holds only until then.
        if (this.mEnergyPainter == null) {
            this.mEnergyPainter = new Paint(Paint.ANTI_ALIAS_FLAG |
                    Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            this.mEnergyPainter.setDither(true);
            this.mEnergyPainter.setColor(Color.parseColor(EMPTY_BATTERY));
            this.mEnergyPainter.setStyle(Paint.Style.STROKE);
            this.mEnergyPainter.setStrokeWidth(BATTERY_SIZE);
        }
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
        // Reads the static shape flag shared by all skins, so the artwork follows whatever shape
        // was last set.
        if (Clock.sClockIsRound) {
            backgroundDrawable = resources.getDrawable(R.drawable.bg_copacabana_round);
        } else {
            backgroundDrawable = resources.getDrawable(R.drawable.bg_copacabana_square);
        }
        // The cast throws ClassCastException if either resource is not a BitmapDrawable.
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
        // Loads only fields that are still null; the branches below then replace the screw, hour
        // and minute drawables on every frame.
        this.initializeFields();
        if (this.mBackgroundBitmap == null) {
            this.mBackgroundBitmap = this.getBitmapBackground();
        }

        // Ambient mode swaps the background, screw, hour and minute artwork; the second hand keeps
        // its drawable and is only drawn outside ambient.
        if (isInAmbientMode) {
            this.mBackgroundBitmap = this.adjustBackgroundToAmbientMode(this);
            this.mImgScrew = mContext.getDrawable(R.drawable.ambient_mode_copacabana_screw);
            this.mImgHourHand = mContext.getDrawable(R.drawable.ambient_mode_copacabana_hours);
            this.mImgMinuteHand = mContext.getDrawable(R.drawable.ambient_mode_copacabana_minutes);
        } else {
            // Restore the original background
            this.mBackgroundBitmap = this.getBitmapBackground();
            // Loading respective resource images
            this.mImgScrew = mContext.getDrawable(R.drawable.copacabana_screw);
            this.mImgHourHand = mContext.getDrawable(R.drawable.copacabana_hours);
            this.mImgMinuteHand = mContext.getDrawable(R.drawable.copacabana_minutes);
        }
        // The hands were just reloaded without bounds, so both are placed again below.
        lastHour = lastMinute = -1;

        // Drawing background
        canvas.drawBitmap(this.mBackgroundBitmap, 0.0F, 0.0F, null);

        // The centre is half the bounds size, so it is the true centre only when bounds start at
        // (0, 0). Example: 320x320 bounds give (160, 160).
        int width = bounds.width();
        int height = bounds.height();

        /* Display the position of the center of the screen */
        int centerX = width / 2;
        int centerY = height / 2;

        // The battery is drawn before the hands so the hands paint over it.
        drawBattery(canvas);

        // A fractional hour moves the hand between marks. Example: 3:30 gives 3.5, rotated 3.5 /
        // 12 * 360 = 105 degrees; hours 13 to 23 pass 360 and land on the same positions.
        float hour = mTime.hour + mTime.minute / 60.0F;

        /* Drawing the hour hand */
        canvas.save();
        canvas.rotate(hour / 12.0f * 360.0f, centerX, centerY);

        // Bounds centre the image on (centerX, centerY), so rotating about that point spins it
        // around its middle.
        if (lastHour != mTime.hour) {
            lastHour = mTime.hour;
            int iImageWidth = this.mImgHourHand.getIntrinsicWidth();
            int iImageHeight = this.mImgHourHand.getIntrinsicHeight();
            this.mImgHourHand.setBounds(centerX - iImageWidth / 2, centerY - iImageHeight / 2,
                    iImageWidth / 2 + centerX, iImageHeight / 2 + centerY);
        }

        this.mImgHourHand.draw(canvas);
        canvas.restore();

        /* Drawing the 'minute' hand */
        canvas.save();
        // Whole minutes at 6 degrees each, so 15 minutes is 90 degrees.
        canvas.rotate(mTime.minute / 60.0f * 360.0f, centerX, centerY);

        if (lastMinute != mTime.minute) {
            lastMinute = mTime.minute;
            int iImageWidth = this.mImgMinuteHand.getIntrinsicWidth();
            int iImageHeight = this.mImgMinuteHand.getIntrinsicHeight();
            this.mImgMinuteHand.setBounds(centerX - iImageWidth / 2, centerY - iImageHeight / 2,
                    iImageWidth / 2 + centerX, iImageHeight / 2 + centerY);
        }

        this.mImgMinuteHand.draw(canvas);
        canvas.restore();

        /* Drawing the seconds hand */
        canvas.save();
        // 6 degrees per second; 30 seconds points straight down at 180 degrees.
        canvas.rotate(mTime.second * 6f, centerX, centerY);

        if (lastSecond != mTime.second) {
            lastSecond = mTime.second;
            int iImageWidth = this.mImgSecondHand.getIntrinsicWidth();
            int iImageHeight = this.mImgSecondHand.getIntrinsicHeight();
            this.mImgSecondHand.setBounds(centerX - iImageWidth / 2, centerY - iImageHeight / 2,
                    iImageWidth / 2 + centerX, iImageHeight / 2 + centerY);
        }

        if (!isInAmbientMode) {
            this.mImgSecondHand.draw(canvas);
        }
        canvas.restore();

        /* Drawing the screw in the center */
        this.mImgScrew.setBounds(centerX - 5, centerY - 5, centerX + 5, centerY + 5);
        this.mImgScrew.draw(canvas);
    }

    /**
     * Draws the data display battery according to the shape of the screen
     *
     * @param canvas container of all the draw elements
     */
    private void drawBattery(Canvas canvas) {
        if (Clock.sClockIsRound) {
            this.drawRoundBattery(canvas);
        } else {
            this.drawSquareBattery(canvas);
        }
    }

    /**
     * Draws the data display battery if the screen is round
     *
     * @param canvas container of all the draw elements
     */
    private void drawRoundBattery(final Canvas canvas) {
        // The arc's bounding box is 320 pixels square.
        final int graphicSize = ROUND_RADIUS * 2; // Size in pixels

        // Outside ambient, a full circle in the EMPTY colour is drawn first and the level arc goes
        // over it in the FILL colour, as the square's edges are; in ambient only a white level arc
        // is drawn.
        if (!Clock.sClockIsAmbientMode) {
            this.mEnergyPainter.setColor(Color.parseColor(EMPTY_BATTERY));
            canvas.drawCircle(ROUND_RADIUS, ROUND_RADIUS, ROUND_RADIUS, this.mEnergyPainter);
        } else
            this.mEnergyPainter.setColor(Color.WHITE);

        this.mEnergyPainter.setStrokeWidth(BATTERY_SIZE);

        RectF box = new RectF(0f, 0f, graphicSize, graphicSize);

        // Example: 75 percent gives 270 degrees. The start angle 270 is twelve o'clock and the arc
        // runs clockwise.
        float sweepValue = 360 * sCurrentBatteryLevel * 0.01f;

        if (!Clock.sClockIsAmbientMode)
            this.mEnergyPainter.setColor(Color.parseColor(FILL_BATTERY));

        canvas.drawArc(box, 270, sweepValue, false, this.mEnergyPainter);

        if (!Clock.sClockIsAmbientMode) {
            // Loading resource adjusted to the current clock
            this.mImgBattery.setBounds(150, 0, 156, 8);
            // Drawing resource
            this.mImgBattery.draw(canvas);
        }
    }

    /**
     * Draws the data display battery if the screen is square
     *
     * @param canvas container of all the draw elements
     */
    private void drawSquareBattery(final Canvas canvas) {

        // The square fills in five segments in order: top from x 140 rightward, the x = 280 edge
        // downward, bottom leftward, the x = 0 edge upward, then top from x 0. The top halves each
        // cover 12.5 percent and the edges about 25; completed segments get 100.
        if (sCurrentBatteryLevel < 12.5) {
            this.drawRightTopLine(canvas, sCurrentBatteryLevel);
        } else if (sCurrentBatteryLevel < 38) {
            this.drawRightTopLine(canvas, 100);
            this.drawRightLine(canvas, sCurrentBatteryLevel);
        } else if (sCurrentBatteryLevel < 64) {
            this.drawRightTopLine(canvas, 100);
            this.drawRightLine(canvas, 100);
            this.drawBottomLine(canvas, sCurrentBatteryLevel);
        } else if (sCurrentBatteryLevel < 89) {
            this.drawRightTopLine(canvas, 100);
            this.drawRightLine(canvas, 100);
            this.drawBottomLine(canvas, 100);
            this.drawLeftLine(canvas, sCurrentBatteryLevel);
        } else {
            this.drawRightTopLine(canvas, 100);
            this.drawRightLine(canvas, 100);
            this.drawBottomLine(canvas, 100);
            this.drawLeftLine(canvas, 100);
            this.drawLeftTopLine(canvas, sCurrentBatteryLevel);
        }


        // Loading resource adjusted to the current clock
        this.mImgBattery.setBounds(128, 0, 134, 10);
        // Drawing resource
        this.mImgBattery.draw(canvas);
    }

    /**
     * Draws the percentage of data according to the capacity of battery left
     *
     * @param canvas container of all the draw elements
     * @param percent percentage of battery that will fill
     */
    private void drawLeftTopLine(final Canvas canvas, final int percent) {
        if (percent == 100)
            this.drawLine(canvas, 0, 0, RECT_DIAMETER / 2, 0);
        else {
            // Fills the last 12.5 percent. Example: 95 gives (95 - 88.5) * 140 / 12.5 = 72 pixels;
            // at 100 the first branch draws the full 140.
            int length = (int) ((percent - 88.5) * (RECT_DIAMETER / 2) / 12.5);
            this.drawLine(canvas, 0, 0, length, 0);
        }
    }

    /**
     * Draws the percentage of data according to the capacity of battery left
     *
     * @param canvas container of all the draw elements
     * @param percent percentage of battery that will fill
     */
    private void drawLeftLine(final Canvas canvas, final int percent) {
        if (percent == 100)
            this.drawLine(canvas, 0, RECT_DIAMETER, 0, 0);
        else {
            // Rises from the bottom of the x = 0 edge. Example: 76 gives (76 - 63.5) * 280 / 25 =
            // 140, half the edge.
            int length = (int) ((percent - 63.5) * RECT_DIAMETER / 25);
            this.drawLine(canvas, 0, RECT_DIAMETER,
                    0, RECT_DIAMETER - length);
        }
    }

    /**
     * Draws the percentage of data according to the capacity of battery bottom
     *
     * @param canvas container of all the draw elements
     * @param percent percentage of battery that will fill
     */
    private void drawBottomLine(final Canvas canvas, final int percent) {
        if (percent == 100)
            this.drawLine(canvas, 0, RECT_DIAMETER,
                    RECT_DIAMETER, RECT_DIAMETER);
        else {
            // Grows leftward from the right end of the bottom edge. Example: 50 gives (50 - 37.5)
            // * 280 / 25 = 140.
            int length = (int) ((percent - 37.5) * RECT_DIAMETER / 25);
            this.drawLine(canvas, RECT_DIAMETER - length, RECT_DIAMETER,
                    RECT_DIAMETER, RECT_DIAMETER);
        }
    }

    /**
     * Draws the percentage of data according to the capacity of battery right
     *
     * @param canvas container of all the draw elements
     * @param percent percentage of battery that will fill
     */
    private void drawRightLine(final Canvas canvas, final int percent) {
        if (percent == 100)
            this.drawLine(canvas, RECT_DIAMETER, 0,
                    RECT_DIAMETER, RECT_DIAMETER);
        else {
            // Grows down the x = 280 edge from the top. Example: 25 gives (25 - 12.5) * 280 / 25 =
            // 140.
            int length = (int) ((percent - 12.5) * RECT_DIAMETER / 25);
            this.drawLine(canvas, RECT_DIAMETER, 0,
                    RECT_DIAMETER, length);
        }
    }

    /**
     * Draws the percentage of data according to the capacity of battery top
     *
     * @param canvas container of all the draw elements
     * @param percent percentage of battery that will fill
     */
    private void drawRightTopLine(final Canvas canvas, final int percent) {
        if (percent == 100)
            this.drawLine(canvas, RECT_DIAMETER / 2, 0, RECT_DIAMETER, 0);
        else {
            // Example: 10 percent gives 140 * 10 / 12.5 = 112 pixels from x 140; 0 draws a
            // zero-length line.
            int length = (int) ((RECT_DIAMETER / 2) * percent / 12.5);
            this.drawLine(canvas, (RECT_DIAMETER / 2), 0,
                    (RECT_DIAMETER / 2) + length, 0);
        }
    }

    /**
     * Draws a line on the canvas
     *
     * @param canvas container of all the draw elements
     */
    private void drawLine(final Canvas canvas, final int initX, final int initY,
                          final int endX, final int endY) {
        // A new Paint for each segment, so colour changes made to mEnergyPainter on the round path
        // never reach these lines.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(BATTERY_SIZE);

        if (Clock.sClockIsAmbientMode)
            paint.setColor(Color.WHITE);
        else
            paint.setColor(Color.parseColor(FILL_BATTERY));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);

        canvas.drawLine(initX, initY, endX, endY, paint);
    }
}
