/*
 * Maps a skin position to its background drawable and pushes skin and battery changes to the
 * watch. The constructor reads three parallel string arrays from resources once. A position
 * indexes the prefix array, and the watch model picks the square or round suffix. Each send builds
 * a map with a timestamp and hands it to the shared GoogleApiController for the background send.
 * It then stores the same value in preferences.
 */
package com.lge.wear.app.controller;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.lge.wear.app.R;
import com.lge.wear.app.enums.WatchEnum;
import com.lge.wear.app.util.SharedPreferencesUtil;

import java.util.Date;
import java.util.HashMap;

public class SkinController {

  private String[]            mSkinsArray;
  private String[]            mSkinsName;
  private String[]            mSkinsDesc;
  private GoogleApiController mGoogleApiController;
  private String              mSufix;
  private Context             mContext;

  private static final String DRAWABLE_PROPERTY = "drawable", BG_SUFIX_ROUND = "_bg_round", BG_SUFIX_SQUARE = "_bg_square";

  public SkinController(Context context) {
    mGoogleApiController = GoogleApiController.getInstance(context);
    mContext = context;

    Resources res = context.getResources();
    mSkinsArray = res.getStringArray(R.array.skins_prefix_bg_name);
    mSkinsName = res.getStringArray(R.array.skins_name);
    mSkinsDesc = res.getStringArray(R.array.skins_desc);
  }

  public String[] getmSkinsArray() {
    return mSkinsArray;
  }

  public String[] getmSkinsName() {
    return mSkinsName;
  }

  public String[] getmSkinsDesc() {
    return mSkinsDesc;
  }

  /**
   * Only the G_WATCH name gets the square suffix; any other gets round, so prefix "a" on G_WATCH
   * becomes "a_bg_square". getIdentifier returns 0 when no drawable has that name.
   */
  public int getImageSkinId(String watchName, int position) {
    if (watchName.equals(WatchEnum.G_WATCH.toString())) mSufix = BG_SUFIX_SQUARE;
    else mSufix = BG_SUFIX_ROUND;
    String imageName = mSkinsArray[position] + mSufix;
    int imageId = mContext.getResources().getIdentifier(imageName, DRAWABLE_PROPERTY, mContext.getPackageName());
    return imageId;
  }

  public void sendSkinIdToWearable(String skinID) {

    Log.i("CLICK", ">>> SENDING IMAGE_ID " + skinID + " TO WEARABLE...");
    HashMap<String, String> dataMap = new HashMap<String, String>();
    // The current time in milliseconds travels with each message, so two sends of the same skin
    // still carry different payloads.
    dataMap.put("TIME", String.valueOf(new Date().getTime()));
    dataMap.put("SKIN_ID", skinID);
    mGoogleApiController.sendMessageAsynchronous(dataMap, "/lge_message");

    // Set <SKIN_ID> on SharedPreferencesUtil
    SharedPreferencesUtil.getPreferences(mContext).putStringValue("SKIN_ID", skinID);
  }

  public void sendBatteryStatusToWearable(int batteryStatus) {

    HashMap<String, String> dataMap = new HashMap<String, String>();
    dataMap.put("TIME", String.valueOf(new Date().getTime()));
    dataMap.put("smartphone-battery", String.valueOf(batteryStatus));
    mGoogleApiController.sendMessageAsynchronous(dataMap, "/lge_smartphone_battery");
    SharedPreferencesUtil.getPreferences(mContext).putIntValue("smartphone-battery", batteryStatus);
  }
}
