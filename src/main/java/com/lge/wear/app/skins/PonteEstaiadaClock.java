/*
 * Draws a digital watch face over a round or square background: a battery icon and percentage,
 * hours and minutes in a condensed asset font, then the day of month and weekday. onCreate sets
 * the font and colors that onApplyWindowInsets turns into paints, background and offsets. onDraw
 * runs onApplyWindowInsets itself when no background exists yet and on every interactive frame,
 * which restores the text sizes and offsets that ambient frames enlarge and move.
 */
package com.lge.wear.app.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Time;

import com.lge.wear.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PonteEstaiadaClock extends DigitalClock {

	private static final String WEEK_DAY_DATE_FORMAT = "EEE";
	private static final String PERCENT_SIMBOL = "%";

	private static final int DEFAULT_TIME_FONT_SIZE_AMBIENT_MODE = 132;
	private static final int DEFAULT_INFO_FONT_SIZE_AMBIENT_MODE = 32;

	// //////////////Typefaces from assets///////////////
	private static final String TW_CEN_MT_CONDENSED_ASSETS_PATH = "font/tw_cen_mt_condensed.ttf";
	private Typeface mTwCenMt;

	private int mTimeHourSize;
	private int mLabelSize;
	private int mTextSeparator;

	private Paint mBatteryPaint;

	private Drawable mImgBattery;

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);

		mContext = context;
		mTwCenMt = Typeface.createFromAsset(context.getAssets(),
				TW_CEN_MT_CONDENSED_ASSETS_PATH);
		usesSecondsMeasure = false;
		mShouldDrawColons = true;

		// Colors must be set here because onApplyWindowInsets builds the paints from them.
		mHourARGBColor = Color.WHITE;
		mMinuteARGBColor = Color.WHITE;

		mImgBattery = context.getResources().getDrawable(
				R.drawable.ponte_estaiada_battery_100);
	}

	@Override
	public void onApplyWindowInsets(Context context, boolean isRound) {
		// Kept in the static field so getBitmapBackground and the draw code pick the matching
		// round or square layout.
		Clock.sClockIsRound = isRound;
		mBackgroundBitmap = getBitmapBackground();
		mYOffset = isRound ? 80f : 70f;
		mTextSeparator = isRound ? 8 : 11;
		mTimeHourSize = 65;
		mLabelSize = 25;

		mBatteryPaint = createTextPaint(mHourARGBColor, mTwCenMt);
		mHourPaint = createTextPaint(mHourARGBColor, mTwCenMt);
		mMinutePaint = createTextPaint(mMinuteARGBColor, mTwCenMt);
		mColonPaint = createTextPaint(mMinuteARGBColor, mTwCenMt);

		mBatteryPaint.setTextSize(mLabelSize);
		mHourPaint.setTextSize(mTimeHourSize);
		mMinutePaint.setTextSize(mTimeHourSize);
		mColonPaint.setTextSize(mTimeHourSize);

		mColonWidth = mColonPaint.measureText(COLON_STRING);
	}

	public Bitmap getBitmapBackground() {
		Resources resources = mContext.getResources();
		Drawable backgroundDrawable =
				sClockIsRound ? resources.getDrawable(R.drawable.bg_ponte_estaiada_round)
						: resources.getDrawable(R.drawable.bg_ponte_estaiada_square);

		return ((BitmapDrawable) backgroundDrawable).getBitmap();
	}

	@Override
	public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode,
									Time mTime) {

		float x, infoYOffset = 0;

		if (mBackgroundBitmap == null) {
			onApplyWindowInsets(mContext, sClockIsRound);
		}

		if (isInAmbientMode) {

			mBackgroundBitmap = adjustBackgroundToAmbientMode(this);
			canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);

			mXOffset =
					sClockIsRound ? canvas.getHeight() / 4f
							: canvas.getHeight() / 4f;
			x = mXOffset;


			// The ambient info baseline sits low on the face: a 320-pixel width gives 228.57,
			// truncated to 228 on square screens.
			infoYOffset = sClockIsRound ? canvas.getWidth() / 1.4f : (int) (canvas.getWidth() / 1.4f);

			mHourPaint.setTextSize(DEFAULT_TIME_FONT_SIZE_AMBIENT_MODE);
			mColonPaint.setTextSize(DEFAULT_TIME_FONT_SIZE_AMBIENT_MODE);
			mMinutePaint.setTextSize(DEFAULT_TIME_FONT_SIZE_AMBIENT_MODE);
			mBatteryPaint.setTextSize(DEFAULT_INFO_FONT_SIZE_AMBIENT_MODE);

		} else {
			onApplyWindowInsets(mContext, sClockIsRound);
			canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);

			mXOffset = Clock.sClockIsRound ? (float) (canvas.getHeight() / 5)
					: canvas.getHeight() / 9;
			x = mXOffset;
			infoYOffset = mYOffset;
		}

		drawBatteryImage(canvas);

		// Create battery level text
		String batteryLevel = String.valueOf(sCurrentBatteryLevel) + PERCENT_SIMBOL;
		canvas.drawText(batteryLevel, x, infoYOffset, mBatteryPaint);

		// Increments x
		x += mBatteryPaint.measureText("00" + PERCENT_SIMBOL);

		// The advance above reserves the width of two digits and a percent sign whatever the
		// level, so the time does not shift as the battery drains.
		x += mTextSeparator;

		if (isInAmbientMode) {

			// Ambient time starts at its own x instead of after the battery text, e.g. 320 / 6.5 =
			// 49.2 on a round face.
			x =
					sClockIsRound ? canvas.getHeight() / 6.5f : (float) (canvas
							.getHeight() / 9.f);
		}

		// Only ambient frames overwrite the shared mYOffset (320 / 1.8 = 177.8); interactive
		// frames keep the 80 or 70 set by onApplyWindowInsets.
		mYOffset =
				isInAmbientMode ? sClockIsRound ? canvas.getWidth() / 1.8f : canvas.getWidth() / 1.8f
						: mYOffset;

		// Create hour text
		String hourText = String.valueOf(mTime.hour);
		// Hours below FIRST_TWO_DIGIT_HOUR are prefixed with LABEL_ZERO; mTime.hour runs from 0 to
		// 23, so no 12-hour conversion happens.
		hourText = mTime.hour < FIRST_TWO_DIGIT_HOUR ? LABEL_ZERO + hourText : hourText;
		canvas.drawText(hourText, x, mYOffset, mHourPaint);

		// Increments x
		x += mHourPaint.measureText(hourText);

		// Draw colon
		if (isInAmbientMode || mMute || mShouldDrawColons) {
			// The colon is skipped only in an interactive, unmuted frame with mShouldDrawColons
			// false; its width is added either way so the minutes never move.
			canvas.drawText(COLON_STRING, x, mYOffset, mColonPaint);
		}

		// Increments x
		x += mColonPaint.measureText(COLON_STRING);

		// Create minute text
		String minuteText = formatTwoDigitNumber(mTime.minute);
		canvas.drawText(minuteText, x, mYOffset, mMinutePaint);

		// Increments x
		x += mHourPaint.measureText(minuteText);

		if (isInAmbientMode) {
			// The ambient date x is fixed from the time's start, e.g. 80 + 320 / 3.6 = 168.9,
			// rather than following the minute width.
			x = mXOffset + canvas.getHeight() / 3.6f;
		} else {
			x += mTextSeparator;
		}

		// Draw date
		drawDateInfo(canvas, mTime, infoYOffset, x);
	}

	/**
	 * Draws the unpadded day of month and the upper-cased weekday, e.g. "5 MON" in an English
	 * locale, with the battery paint and baseline. The weekday comes from the current system time
	 * via new Date, while the day comes from mTime.
	 */
	private void drawDateInfo(Canvas canvas, Time mTime, float yDateAndBatteryInfo, float x) {

		final String sMonthDay = String.valueOf(mTime.monthDay); // date format dd

		final Date d = new Date();
		final SimpleDateFormat sdf = new SimpleDateFormat(WEEK_DAY_DATE_FORMAT);
		final String sWeekDay = sdf.format(d).toUpperCase();

		final StringBuilder builder = new StringBuilder(sMonthDay).append(
				" ").append(sWeekDay);

		canvas.drawText(builder.toString(), x, yDateAndBatteryInfo, mBatteryPaint);
	}

	/**
	 * Picks the icon for the current level, then places it as a fixed 12 by 20 pixel box whose
	 * position depends on the static sClockIsAmbientMode and the shape, e.g. a round 320-pixel
	 * face in interactive mode puts it at (50, 61).
	 */
	private void drawBatteryImage(Canvas canvas) {

		int imgBatX = 0, imgBatY = 0;

		setImageBatteryByLevel();

		if (sClockIsRound) {

			imgBatX =
					sClockIsAmbientMode ? (int) (canvas.getHeight() / 5f) : (int) (canvas
							.getHeight() / 6.3);
			imgBatY =
					sClockIsAmbientMode ? (int) (canvas.getWidth() / 1.53f) : (int) (canvas
							.getWidth() / 5.2);

			mImgBattery.setBounds(imgBatX, imgBatY, imgBatX + 12, imgBatY + 20);

		} else {

			imgBatX =
					sClockIsAmbientMode ? (int) (canvas.getHeight() / 5.5f) : canvas.getHeight() / 15;

			imgBatY =
					sClockIsAmbientMode ? (int) (canvas.getWidth() / 1.55f) : (int) (canvas
							.getWidth() / 5.5);

			mImgBattery.setBounds(imgBatX, imgBatY, imgBatX + 12, imgBatY + 20);
		}

		// Draw battery
		mImgBattery.draw(canvas);
	}

	/**
	 * Replaces mImgBattery with a freshly loaded drawable on every call, so bounds must be set
	 * afterwards, as drawBatteryImage does. Lower bounds are inclusive: 9 shows off, 10 to 34 the
	 * 25 image, 35 to 59 the 50, 60 to 89 the 75, and 90 upward the 100 image.
	 */
	private void setImageBatteryByLevel() {

		if (sCurrentBatteryLevel < 10) {

			mImgBattery = mContext.getResources().getDrawable(
					R.drawable.ponte_estaiada_battery_off); // battery off

		} else if (sCurrentBatteryLevel < 35) {

			mImgBattery = mContext.getResources().getDrawable(
					R.drawable.ponte_estaiada_battery_25); // battery 25

		} else if (sCurrentBatteryLevel < 60) {

			mImgBattery = mContext.getResources().getDrawable(
					R.drawable.ponte_estaiada_battery_50); // battery 50

		} else if (sCurrentBatteryLevel < 90) {

			mImgBattery = mContext.getResources().getDrawable(
					R.drawable.ponte_estaiada_battery_75); // battery 75

		} else {

			mImgBattery = mContext.getResources().getDrawable(
					R.drawable.ponte_estaiada_battery_100); // battery 100
		}
	}
}
