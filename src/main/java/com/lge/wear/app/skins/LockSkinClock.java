/*
 * Shows a fixed lock message instead of the time: a shape-specific background bitmap with two
 * lines from string resources, centred near the bottom. onCreate loads the typeface and both
 * strings, and onApplyWindowInsets builds the message paint, its shape-dependent size and the
 * background. onDraw calls onApplyWindowInsets itself while the background is still null, because
 * it needs both the paint and the bitmap that method sets together.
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
import android.text.format.Time;

import com.lge.wear.app.R;

public final class LockSkinClock extends DigitalClock {

    private static final int FONT_SIZE_ROUND = 22;

    private static final int FONT_SIZE_SQUARE = 20;

    private static final String ARIAL_NARROW_ASSETS_PATH = "font/arial_narrow.ttf";

    private Typeface mArialNarrow;

    private String mMessageHead;

    private String mMessageFooter;

    protected Paint mMsgPaint;

    private int mTextSize;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mContext = context;
        mArialNarrow = Typeface.createFromAsset(context.getAssets(), ARIAL_NARROW_ASSETS_PATH);
        mMessageHead = context.getString(R.string.lock_skin_message_head);

        mMessageFooter = context.getString(R.string.lock_skin_message_footer);
    }

    @Override
    public void onApplyWindowInsets(Context context, boolean round) {
        mMsgPaint = new Paint();
        mMsgPaint.setColor(context.getResources().getColor(R.color.lock_skin_message_color));
        mMsgPaint.setTypeface(mArialNarrow);
        mMsgPaint.setAntiAlias(true);
        mBackgroundBitmap = getBitmapBackground(round);
        mTextSize = round ? FONT_SIZE_ROUND : FONT_SIZE_SQUARE;
        mMsgPaint.setTextSize(mTextSize);
    }

    /**
     * Reads resources through mContext, so it can only run after onCreate has stored the context.
     */
    public Bitmap getBitmapBackground(boolean round) {
        Resources resources = mContext.getResources();
        Drawable backgroundDrawable;
        if (round) {
            backgroundDrawable = resources.getDrawable(R.drawable.lock_skin_bg_r);
        } else {
            backgroundDrawable = resources.getDrawable(R.drawable.lock_skin_bg_s);
        }
        return ((BitmapDrawable) backgroundDrawable).getBitmap();
    }

    @Override
    public void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime) {
        if(mBackgroundBitmap == null) {
            onApplyWindowInsets(mContext, sClockIsRound);
        }
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
        float sizeHead = mMsgPaint.measureText(mMessageHead);
        float sizeFooter = mMsgPaint.measureText(mMessageFooter);
        // Each line is centred horizontally on half the canvas height: on a 320-pixel canvas with
        // a 100-pixel head, x = 160 - 50 = 110 and y = 320 / 1.4 ≈ 228.6; the footer sits lower,
        // at 320 / 1.25 = 256.
        canvas.drawText(mMessageHead, (canvas.getHeight() / 2) - (sizeHead / 2), (float)(canvas.getHeight() / 1.4), mMsgPaint);
        canvas.drawText(mMessageFooter, (canvas.getHeight() / 2) - (sizeFooter / 2), (float)(canvas.getHeight() / 1.25), mMsgPaint);
    }
}
