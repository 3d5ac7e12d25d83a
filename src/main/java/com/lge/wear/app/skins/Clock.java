package com.lge.wear.app.skins;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.Time;

/**
 * Clock is the abstract class that define the behaviors of the skins.
 */
public abstract class Clock {

    /**
     * Static, so one value is shared by every skin instance; CopacabanaClock and DarkSportClock
     * read it to pick round or square artwork and layout.
     */
    protected static boolean sClockIsRound = false;

    /**
     * Static levels shared by all skins, read as percentages: CopacabanaClock maps 100 to a full
     * 360-degree arc.
     */
    public static int sMobileBatteryLevel;
    public static int sCurrentBatteryLevel;

    public static boolean sClockIsAmbientMode = false;

    protected boolean mMute;
    protected boolean mLowBitAmbient;

    /**
     * Member variable for storing new background image
     */
    protected Bitmap mBackgroundBitmap;

    /**
     * Context is the bridge access to the resources of the applications
     */
    protected Context mContext;

    public abstract void onApplyWindowInsets(Context context, boolean _isRound);

    public abstract void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode, Time mTime);

    public abstract void onCreate(Context context);

    public abstract void onAmbientModeChanged(boolean inAmbientMode);

    public abstract void onPropertiesChanged(Bundle properties);
}
