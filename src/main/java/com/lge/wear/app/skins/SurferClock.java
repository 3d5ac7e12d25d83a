/*
 * Paints a watch face with a vertical two-color gradient background chosen by time of day, then
 * draws a wave image, an arc and a celestial-body image placed along a Bézier curve, and finally
 * hands drawing to DigitalClock. onCreate must run first because it stores mContext and builds the
 * text paints. onApplyWindowInsets then fills mGradientColorsMap, the orbit points and the
 * drawables, and onDraw recreates the drawables and orbit points if they are still missing. Each
 * frame, onDraw reads the current time, gets the gradient from getCurrentGradientColor, places the
 * body from CelestialBody's orbit percentage, draws the date in the gradient's start color, and
 * resets mXOffset/mYOffset before calling super.onDraw. In ambient mode only a black background is
 * painted before the inherited drawing.
 */
package com.lge.wear.app.skins;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.format.Time;

import com.lge.wear.app.R;
import com.lge.wear.app.skins.model.CelestialBody;
import com.lge.wear.app.skins.model.GradientColor;
import com.lge.wear.app.util.DeCasteljauAlgorithm;
import com.lge.wear.app.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * 
 * this skin is based on digital clock, but has new feature.
 * that is " Gradient Background Animation". 
 * 
 */
public final class SurferClock extends DigitalClock {

    private static final String FONT_CODE_BOLD_OTF = "font/code_bold.otf";
    private static final String WEEK_DAY_FORMAT = "EEE";
    private static final int DEFAULT_HOUR_FONT_SIZE = 82;
    private static final int DEFAULT_MINUTE_FONT_SIZE = 46;
    private static final int DEFAULT_MINUTE_COLON_FONT_SIZE = 46;
    private static final int DEFAULT_DATE_FONT_SIZE = 24;
    /**
     * Shared by all instances. initializeFields loads it once from assets, and the date paints
     * reuse it.
     */
    private static Typeface sCodeBold;

    /**
     * paint for drawing the gradient background
     */
    private Paint mGradientPaint = new Paint();
    private Drawable mWaveDrawable;
    private Drawable mCelestialBodyOrbit;
    /**
     * Keys 1 to 5 each hold 100 blended colors for the change from stage n into stage n+1, with
     * key 5 wrapping back to stage 1. The map stays empty until onApplyWindowInsets runs, and
     * until then every transition lookup yields null.
     */
    private Map<Integer, List<GradientColor>> mGradientColorsMap;
    private CelestialBody mCelestialBody;
    /**
     * Sampled points of the orbit curve, indexed by the body's orbit percentage in onDraw.
     */
    private List<PointF> mOrbitCurvePointList;

    public SurferClock() {
        super();
        mGradientColorsMap = new HashMap<Integer, List<GradientColor>>();
        mCelestialBody = new CelestialBody();
    }

    @Override
    public void onApplyWindowInsets(Context context, boolean isRoundScreen){
        // Stored in the shared static flag first, because both the orbit points and the wave
        // drawable chosen below depend on it.
        Clock.sClockIsRound = isRoundScreen;
        createTransitionGradientMap();
        mOrbitCurvePointList = initOrbitPoints(Clock.sClockIsRound);
        mWaveDrawable = (Clock.sClockIsRound) ? mContext.getResources().getDrawable(R.drawable.surf_bg_wave_r) : mContext.getResources().getDrawable(R.drawable.surf_bg_wave);
        mCelestialBodyOrbit = mContext.getResources().getDrawable(R.drawable.surf_arc);
    }

    /**
     * The calculating of the curve points on Arc, different for round or no-round screen
     * @param: isRound isRoundScreen
     * @return: List<PointF> orbitPointList
     */
    private List<PointF> initOrbitPoints(boolean isRound) {
        PointF startPointOrbitCurve;
        PointF point1OrbitCurve;
        PointF point2OrbitCurve;
        PointF endPointOrbitCurve;
        List<PointF> orbitPointList;
        // The four points are the start, two control points and end of a cubic Bézier in canvas
        // pixels. Start and end share a y value (80 round, 70 square), so the path begins and ends
        // at one height and bows upward between them.
        if (isRound) {
            startPointOrbitCurve = new PointF(57f, 80f);
            point1OrbitCurve = new PointF(135f, -8f);
            point2OrbitCurve = new PointF(230f,35f);
            endPointOrbitCurve = new PointF(262f, 80f);
        } else {
            startPointOrbitCurve = new PointF(46f, 70f);
            point1OrbitCurve = new PointF(92f, 20f);
            point2OrbitCurve = new PointF(187f,4f);
            endPointOrbitCurve = new PointF(240f, 70f);
        }
        // calculateQuad turns the four points into the list of curve points that onDraw indexes.
        DeCasteljauAlgorithm deCasteljauAlgorithm = new DeCasteljauAlgorithm(startPointOrbitCurve, point1OrbitCurve, point2OrbitCurve, endPointOrbitCurve);
        orbitPointList = deCasteljauAlgorithm.calculateQuad();
        return orbitPointList;
    }

    /*
     * Create the all 5 different time interval Gradient map
     */
    private void createTransitionGradientMap() {
        // Each entry blends one stage's start/end pair toward the next stage's pair. The stage
        // numbers match the steady periods in getCurrentGradientColor, and entry 5 blends stage 5
        // back into stage 1 for the early-morning change.
        mGradientColorsMap.put(1, getGradientColorList(mContext.getResources().getColor(R.color.surfer_start_color_1),
                mContext.getResources().getColor(R.color.surfer_end_color_1), mContext.getResources().getColor(R.color.surfer_start_color_2),
                mContext.getResources().getColor(R.color.surfer_end_color_2)));
        mGradientColorsMap.put(2, getGradientColorList(mContext.getResources().getColor(R.color.surfer_start_color_2),
                mContext.getResources().getColor(R.color.surfer_end_color_2), mContext.getResources().getColor(R.color.surfer_start_color_3),
                mContext.getResources().getColor(R.color.surfer_end_color_3)));
        mGradientColorsMap.put(3, getGradientColorList(mContext.getResources().getColor(R.color.surfer_start_color_3),
                mContext.getResources().getColor(R.color.surfer_end_color_3), mContext.getResources().getColor(R.color.surfer_start_color_4),
                mContext.getResources().getColor(R.color.surfer_end_color_4)));
        mGradientColorsMap.put(4, getGradientColorList(mContext.getResources().getColor(R.color.surfer_start_color_4),
                mContext.getResources().getColor(R.color.surfer_end_color_4), mContext.getResources().getColor(R.color.surfer_start_color_5),
                mContext.getResources().getColor(R.color.surfer_end_color_5)));
        mGradientColorsMap.put(5, getGradientColorList(mContext.getResources().getColor(R.color.surfer_start_color_5),
                mContext.getResources().getColor(R.color.surfer_end_color_5), mContext.getResources().getColor(R.color.surfer_start_color_1),
                mContext.getResources().getColor(R.color.surfer_end_color_1)));

    }

    /**
     * This method determine 100 steps Gradient between startColor and endColor
     */
    private List<GradientColor> getGradientColorList(int hexStartColor1, int hexEndColor1, int hexStartColor2, int hexEndColor2) {
        // The list always holds exactly 100 entries.
        List<GradientColor> gradientColors = new ArrayList<GradientColor>();
        for (int i = 0; i < 100; i++) {
            // Fractions run from 0 to 0.99, so entry 0 equals the first stage's colors, entry 99
            // stops one step short of the second stage, and entry 50 is the midpoint blend. Start
            // and end colors are blended separately, so each entry keeps a distinct top and
            // bottom.
            int color1 = (int) new ArgbEvaluator().evaluate(i / 100f, hexStartColor1, hexStartColor2);
            int color2 = (int) new ArgbEvaluator().evaluate(i / 100f, hexEndColor1, hexEndColor2);
            gradientColors.add(new GradientColor(color1, color2));
        }
        return gradientColors;
    }

    @Override
    public void onCreate(Context context) {
        // mContext must be set before initializeFields, which reads assets through it. The hour
        // and minute colors must also be set before that call, because the paints are created only
        // once.
        mContext = context;
        usesSecondsMeasure = false;
        mShouldDrawColons = true;
        // This starting value is overwritten on every onDraw.
        mYOffset = 135;
        mHourARGBColor = Color.WHITE;
        mMinuteARGBColor = Color.WHITE;
        initializeFields();
    }

    /**
     * calculating the currant Gradient color depend on time of day, using colors from colors.xml
     * @return: GradientColor contain startColor and endColor
     */
    private GradientColor getCurrentGradientColor(boolean isInAmbientMode, DateTime currentTime) {
        // If no interval below matches, this default-constructed color is returned unchanged.
        GradientColor gradientColor = new GradientColor();
        List<GradientColor> gradientColors = null;
        float relativeTimeInterval = 0;
        // Ambient mode skips all time checks and paints black at top and bottom.
        if (isInAmbientMode) {
            gradientColor.setStartColor(Color.BLACK);
            gradientColor.setEndColor(Color.BLACK);
            return gradientColor;
        }

        // All bounds fall on currentTime's own date and keep its millisecond field, since only
        // hour, minute and second are set. The steady periods are 05:00–07:00, 07:30–12:00,
        // 12:30–15:00 and 15:15–17:00. Stage 5 covers 17:15–23:59:59 together with 00:00–04:29:59.
        DateTime start_1 = currentTime.withHourOfDay(5).withMinuteOfHour(0).withSecondOfMinute(0);
        DateTime end_1 = currentTime.withHourOfDay(7).withMinuteOfHour(0).withSecondOfMinute(0);
        DateTime start_2 = currentTime.withHourOfDay(7).withMinuteOfHour(30).withSecondOfMinute(0);
        DateTime end_2 = currentTime.withHourOfDay(12).withMinuteOfHour(0).withSecondOfMinute(0);
        DateTime start_3 = currentTime.withHourOfDay(12).withMinuteOfHour(30).withSecondOfMinute(0);
        DateTime end_3 = currentTime.withHourOfDay(15).withMinuteOfHour(0).withSecondOfMinute(0);
        DateTime start_4 = currentTime.withHourOfDay(15).withMinuteOfHour(15).withSecondOfMinute(0);
        DateTime end_4 = currentTime.withHourOfDay(17).withMinuteOfHour(0).withSecondOfMinute(0);
        DateTime start_5 = currentTime.withHourOfDay(17).withMinuteOfHour(15).withSecondOfMinute(0);
        DateTime end_5 = currentTime.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
        DateTime start_6 = currentTime.withTimeAtStartOfDay();
        DateTime end_6 = currentTime.withHourOfDay(4).withMinuteOfHour(29).withSecondOfMinute(59);

        Interval interval_1 = new Interval(start_1, end_1);
        Interval interval_2 = new Interval(start_2, end_2);
        Interval interval_3 = new Interval(start_3, end_3);
        Interval interval_4 = new Interval(start_4, end_4);
        Interval interval_5 = new Interval(start_5, end_5);
        Interval interval_6 = new Interval(start_6, end_6);

        // Transition windows sit between the steady periods: 04:30:01–04:59:59 (stage 5 to 1),
        // 07:00:01–07:29:59, 12:00:01–12:29:59, 15:00:01–15:14:59 and 17:00:01–17:14:59.
        DateTime transitionStart_0_1 = currentTime.withHourOfDay(4).withMinuteOfHour(30).withSecondOfMinute(1);
        DateTime transitionEnd_0_1 = currentTime.withHourOfDay(4).withMinuteOfHour(59).withSecondOfMinute(59);
        DateTime transitionStart_1_2 = currentTime.withHourOfDay(7).withMinuteOfHour(0).withSecondOfMinute(1);
        DateTime transitionEnd_1_2 = currentTime.withHourOfDay(7).withMinuteOfHour(29).withSecondOfMinute(59);
        DateTime transitionStart_2_3 = currentTime.withHourOfDay(12).withMinuteOfHour(0).withSecondOfMinute(1);
        DateTime transitionEnd_2_3 = currentTime.withHourOfDay(12).withMinuteOfHour(29).withSecondOfMinute(59);
        DateTime transitionStart_3_4 = currentTime.withHourOfDay(15).withMinuteOfHour(0).withSecondOfMinute(1);
        DateTime transitionEnd_3_4 = currentTime.withHourOfDay(15).withMinuteOfHour(14).withSecondOfMinute(59);
        DateTime transitionStart_4_5 = currentTime.withHourOfDay(17).withMinuteOfHour(0).withSecondOfMinute(1);
        DateTime transitionEnd_4_5 = currentTime.withHourOfDay(17).withMinuteOfHour(14).withSecondOfMinute(59);

        Interval transitionInterval_1_2 = new Interval(transitionStart_1_2, transitionEnd_1_2);
        Interval transitionInterval_2_3 = new Interval(transitionStart_2_3, transitionEnd_2_3);
        Interval transitionInterval_3_4 = new Interval(transitionStart_3_4, transitionEnd_3_4);
        Interval transitionInterval_4_5 = new Interval(transitionStart_4_5, transitionEnd_4_5);
        Interval transitionInterval_0_1 = new Interval(transitionStart_0_1, transitionEnd_0_1);

        // Joda intervals include their start and exclude their end, and none of these windows
        // overlap, so at most one branch matches. A time matching none of them leaves
        // gradientColors null.
        if (interval_1.contains(currentTime)) {
            gradientColor.setStartColor(mContext.getResources().getColor(R.color.surfer_start_color_1));
            gradientColor.setEndColor(mContext.getResources().getColor(R.color.surfer_end_color_1));
        } else if (interval_2.contains(currentTime)) {
            gradientColor.setStartColor(mContext.getResources().getColor(R.color.surfer_start_color_2));
            gradientColor.setEndColor(mContext.getResources().getColor(R.color.surfer_end_color_2));
        } else if (interval_3.contains(currentTime)) {
            gradientColor.setStartColor(mContext.getResources().getColor(R.color.surfer_start_color_3));
            gradientColor.setEndColor(mContext.getResources().getColor(R.color.surfer_end_color_3));
        } else if (interval_4.contains(currentTime)) {
            gradientColor.setStartColor(mContext.getResources().getColor(R.color.surfer_start_color_4));
            gradientColor.setEndColor(mContext.getResources().getColor(R.color.surfer_end_color_4));
        } else if (interval_5.contains(currentTime) || interval_6.contains(currentTime)) {
            gradientColor.setStartColor(mContext.getResources().getColor(R.color.surfer_start_color_5));
            gradientColor.setEndColor(mContext.getResources().getColor(R.color.surfer_end_color_5));
        } else if (transitionInterval_1_2.contains(currentTime)) {
            // Each transition uses the map key of the stage being left. TimeUtils supplies how far
            // through the window currentTime lies.
            gradientColors = mGradientColorsMap.get(1);
            relativeTimeInterval = TimeUtils.calculatePercentageOfTimeInterval(currentTime, transitionInterval_1_2);
        } else if (transitionInterval_2_3.contains(currentTime)) {
            gradientColors = mGradientColorsMap.get(2);
            relativeTimeInterval = TimeUtils.calculatePercentageOfTimeInterval(currentTime, transitionInterval_2_3);
        } else if (transitionInterval_3_4.contains(currentTime)) {
            gradientColors = mGradientColorsMap.get(3);
            relativeTimeInterval = TimeUtils.calculatePercentageOfTimeInterval(currentTime, transitionInterval_3_4);
        } else if (transitionInterval_4_5.contains(currentTime)) {
            gradientColors = mGradientColorsMap.get(4);
            relativeTimeInterval = TimeUtils.calculatePercentageOfTimeInterval(currentTime, transitionInterval_4_5);
        } else if (transitionInterval_0_1.contains(currentTime)) {
            gradientColors = mGradientColorsMap.get(5);
            relativeTimeInterval = TimeUtils.calculatePercentageOfTimeInterval(currentTime, transitionInterval_0_1);
        }
        if (gradientColors != null) {
            // The fraction scales the last index and keeps the result in range only while it lies
            // between 0 and 1. For example, 0.5 gives (100 - 1) * 0.5 = 49.5, which truncates to
            // index 49.
            gradientColor = gradientColors.get((int) ((gradientColors.size() - 1) * relativeTimeInterval));
        }
        return gradientColor;
    }

    /**
     * This method drawing the Gradient back ground, moon and sun on f(x)
     * @param bounds the drawing bounds
     */
    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {
        // Time is read here rather than from mTime, so the gradient and the orbit follow the
        // system clock.
        DateTime currentTime = DateTime.now();
        // Runs every frame, but after the first call it creates nothing.
        initializeFields();
        GradientColor gradientColor = getCurrentGradientColor(isInAmbientMode, currentTime);
        // The shader runs down the canvas center, start color at the top and end color at the
        // bottom, clamped beyond that span. It is rebuilt each frame because the colors change
        // with time.
        mGradientPaint.setShader(new LinearGradient(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), gradientColor.getStartColor(),
                gradientColor.getEndColor(), Shader.TileMode.CLAMP));
        // The background is drawn first so the wave, arc, body and text land on top of it.
        canvas.drawRect(bounds, mGradientPaint);
        int widthHeightCelestialImage;
        if (isInAmbientMode) {
            /*
             * set text position in the center for ambient mode
             */
            mXOffset = canvas.getWidth() / 3.5f;
            // The ambient branch only positions the text; nothing beyond the black background is
            // drawn here.
            mYOffset = canvas.getHeight() / 2.0f;
        } else {
            // onDraw can run before onApplyWindowInsets, so the drawables and orbit points are
            // created lazily here as well. sClockIsRound then keeps whatever value it already had.
            if (mWaveDrawable == null) {
                mWaveDrawable = Clock.sClockIsRound ? mContext.getResources().getDrawable(R.drawable.surf_bg_wave_r) : mContext.getResources().getDrawable(
                        R.drawable.surf_bg_wave);
            }
            // The wave is drawn before the arc, so the arc lies above it; both are stretched to
            // bounds.
            mWaveDrawable.setBounds(bounds);
            mWaveDrawable.draw(canvas);
            if (mCelestialBodyOrbit == null) {
                mCelestialBodyOrbit = mContext.getResources().getDrawable(R.drawable.surf_arc);
            }
            mCelestialBodyOrbit.setBounds(bounds);
            mCelestialBodyOrbit.draw(canvas);
            /*celestial body step*/
            mCelestialBody.updateInfoCurrentCelestialBody(mContext, currentTime);
            // The image is treated as square: its intrinsic width, scaled by the proportion,
            // serves as both width and height.
            widthHeightCelestialImage = mCelestialBody.getImage().getIntrinsicWidth();
            widthHeightCelestialImage = (int) (widthHeightCelestialImage * mCelestialBody.getProportionImageSize());
            if (mOrbitCurvePointList == null) {
                mOrbitCurvePointList = initOrbitPoints(Clock.sClockIsRound);
            }
            // The list size, not its last index, is multiplied here, so the percentage must stay
            // below 1. With n points, 0.25 selects index n/4, truncated.
            PointF currentPointFCelestialBody = mOrbitCurvePointList.get((int) (mOrbitCurvePointList.size() * mCelestialBody.getOrbitPercentage()));
            // Subtracting half the size centers the image on the curve point. The same truncated
            // half is added back below, so the center equals the point's truncated coordinates.
            // For example, a size of 41 and an x of 100.7 give celestialX 80 and a center of 100.
            int celestialX = (int) currentPointFCelestialBody.x - widthHeightCelestialImage / 2;
            int celestialY = (int) currentPointFCelestialBody.y - widthHeightCelestialImage / 2;
            int centerCelestialBodyX = celestialX + widthHeightCelestialImage / 2;
            int centerCelestialBodyY = celestialY + widthHeightCelestialImage / 2;
            rotateCelestialBodyImage(canvas, mCelestialBody, widthHeightCelestialImage, celestialX, celestialY, centerCelestialBodyX,
                    centerCelestialBodyY);
            /*
             * end celestial body step
             */
            /*
             * set text position in the lower left for non-ambient mode
             */
            mXOffset = Clock.sClockIsRound ? canvas.getWidth() / 9f : canvas.getWidth() / 10f;
            mYOffset = Clock.sClockIsRound ? canvas.getHeight() / 1.35f : canvas.getHeight() / 1.25f;
            // createDateTimeInfo advances mXOffset past the text it draws, which is why both
            // offsets are reset right after.
            createDateTimeInfo(canvas, mTime, gradientColor.getStartColor());
            // Restores the same values the ambient branch sets before super.onDraw runs.
            mXOffset = canvas.getWidth() / 3.5f;
            mYOffset = canvas.getHeight() / 2.0f;

        }
        // Called last so the inherited drawing is layered over everything drawn above.
        super.onDraw(canvas, bounds, isInAmbientMode, mTime);
    }

    /**
     * initialize the font and the text paints
     */
    private void initializeFields() {
        // The typeface is static, so the first instance to reach this loads it for all instances.
        if (sCodeBold == null) {
            sCodeBold = Typeface.createFromAsset(mContext.getAssets(), FONT_CODE_BOLD_OTF);
        }
        // Each paint is built only once, so later changes to mHourARGBColor or mMinuteARGBColor do
        // not reach an existing paint.
        if (mHourPaint == null) {
            mHourPaint = createTextPaint(mHourARGBColor, sCodeBold);
            mHourPaint.setTextSize(DEFAULT_HOUR_FONT_SIZE);
        }
        if (mMinutePaint == null) {
            mMinutePaint = createTextPaint(mMinuteARGBColor, sCodeBold);
            mMinutePaint.setTextSize(DEFAULT_MINUTE_FONT_SIZE);
        }
        if (mColonPaint == null) {
            // The colon paint takes the minute color and size.
            mColonPaint = createTextPaint(mMinuteARGBColor, sCodeBold);
            mColonPaint.setTextSize(DEFAULT_MINUTE_COLON_FONT_SIZE);
        }
    }

    private void rotateCelestialBodyImage(Canvas canvas, CelestialBody celestialBody, int widthHeightCelestialImage, int celestialX, int celestialY,
            int centerCelestialBodyX, int centerCelestialBodyY) {
        // save/restore confines the rotation to this image, and pivoting on the image center makes
        // it turn in place.
        canvas.save();
        canvas.rotate(celestialBody.getRotationAngle(), centerCelestialBodyX, centerCelestialBodyY);
        // The only caller passes mCelestialBody, so the angle and the image come from the same
        // body.
        mCelestialBody.getImage().setBounds(celestialX, celestialY, celestialX + widthHeightCelestialImage, celestialY + widthHeightCelestialImage);
        mCelestialBody.getImage().draw(canvas);
        canvas.restore();
    }

    /**
     * This method draw date, in none-ambient mode
     * @param: hexColor calculated the right color of date 
     */
    private void createDateTimeInfo(Canvas canvas, Time mTime, int hexColor) {
        // Both paints start black but are recolored to hexColor below, so the date matches the
        // gradient's top color.
        Paint dayPaint = new Paint();
        dayPaint.setARGB(255, 0, 0, 0);
        dayPaint.setStrokeWidth(5f);
        dayPaint.setAntiAlias(true);
        dayPaint.setStrokeCap(Paint.Cap.ROUND);
        dayPaint.setTextSize(DEFAULT_DATE_FONT_SIZE);
        dayPaint.setTypeface(sCodeBold);

        Paint weekDayPaint = new Paint();
        weekDayPaint.setARGB(255, 0, 0, 0);
        weekDayPaint.setStrokeWidth(5f);
        weekDayPaint.setAntiAlias(true);
        weekDayPaint.setStrokeCap(Paint.Cap.ROUND);
        weekDayPaint.setTextSize(DEFAULT_DATE_FONT_SIZE);
        weekDayPaint.setTypeface(sCodeBold);

        // The weekday name comes from a new Date in the default locale, while the day of month
        // comes from mTime.
        DateFormat weekDayFormat = new SimpleDateFormat(WEEK_DAY_FORMAT, Locale.getDefault());
        String weekDay = weekDayFormat.format(new Date());

        weekDayPaint.setColor(hexColor);
        dayPaint.setColor(hexColor);
        String monthDay = String.valueOf(mTime.monthDay);
        // Days 1 to 9 get LABEL_ZERO prepended, so the day number always takes two characters.
        if (mTime.monthDay < 10) {
            monthDay = LABEL_ZERO + monthDay;
        }

        // Drawing starts at the offsets onDraw just set, and mXOffset is left past the day number
        // when this returns.
        canvas.drawText(weekDay, mXOffset, mYOffset, weekDayPaint);
        mXOffset += weekDayPaint.measureText(weekDay);
        // add white space
        mXOffset += weekDayPaint.measureText(" ");
        canvas.drawText(monthDay, mXOffset, mYOffset, dayPaint);
        mXOffset += dayPaint.measureText(monthDay);

    }

}
