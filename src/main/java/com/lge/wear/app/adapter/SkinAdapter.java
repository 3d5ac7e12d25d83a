/*
 * Fills a grid with watch skins for one watch. Each cell shows a skin image and a name, plus a
 * description popup that slides over the cell's info strip. Tapping an info strip closes any other
 * open popup and slides this cell's popup up, and tapping the popup slides it back down. Tapping
 * an unselected skin image asks for confirmation. On OK it sends the skin id to the wearable,
 * restarts the battery monitor for some skins and highlights the cell. The highlighted cell is
 * kept in lastGridView, which selectSkin reads to demote the previous cell, so callers assign it
 * only after selectSkin returns.
 */
package com.lge.wear.app.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.wear.app.R;
import com.lge.wear.app.application.MainApplication;
import com.lge.wear.app.controller.SkinController;
import com.lge.wear.app.model.FlurryMessage;
import com.lge.wear.app.model.Skin;
import com.lge.wear.app.service.CheckBatteryService;
import com.lge.wear.app.util.ServiceStatusChecker;
import com.lge.wear.app.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends BaseAdapter {

    /**
     * Indexed by grid position in getView and the dialog, so it must hold at least getCount()
     * entries.
     */
    private List<Skin> mSkinList;
    /**
     * Cell currently shown as selected; null until a cell matches the stored SKIN_ID or a skin is
     * confirmed in the dialog.
     */
    private View lastGridView;

    private SkinController mSkinController;
    private Context mContext;
    private String mWatchName;
    /**
     * Only its length is used, and it sets how many cells the grid shows.
     */
    private String[] skinsArray;
    /**
     * Popups of the cells built so far; the info listener walks it to close any popup still
     * visible in another cell.
     */
    private List<LinearLayout> mPopupList;

    /**
     * Skin ids, compared with Skin.getIdSkin(), whose selection restarts CheckBatteryService.
     */
    private static final int AQUA_BRASIL_ID = 0;
    private static final int BIKER_ID = 2;
    private static final int SPORT_SKIN_ID = 4;

    /**
     * Passed to setTranslationZ and setElevation, which take pixels, so the lift is 10 px whatever
     * the screen density.
     */
    private static final int GRID_TRANSLATION_Z = 10;
    private static final int GRID_ELEVATION = 10;

    public SkinAdapter(Context context, List<Skin> skinList, String watchName) {
        mSkinController = new SkinController(context);
        mContext = context;
        mSkinList = skinList;
        mWatchName = watchName;
        skinsArray = mSkinController.getmSkinsArray();
        mPopupList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The count comes from the controller's array rather than mSkinList, so both must be sized
        // alike.
        return skinsArray.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    @SuppressLint({ "ViewHolder", "NewApi" })
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        // A new cell is inflated on every call and the recycled view is dropped, with its popup,
        // so the listeners and state below always belong to a fresh cell.
        if (view != null) {
            // The dropped cell's popup is removed so the list holds only popups of live cells, and
            // the info listener never clicks a detached one.
            mPopupList.remove(view.findViewById(R.id.ll_grid_popup));
        }
        grid = inflater.inflate(R.layout.layout_grid, parent, false);

        TextView tvSkinName = (TextView) grid.findViewById(R.id.tv_skin_name);
        tvSkinName.setText(mSkinList.get(position).getName());

        TextView tvSkinNamePopup = (TextView) grid
                .findViewById(R.id.tv_skin_name_popup);
        tvSkinNamePopup.setText(mSkinList.get(position).getName());

        TextView tvDescPopup = (TextView) grid
                .findViewById(R.id.tv_description_popup);
        tvDescPopup.setText(mSkinList.get(position).getDesc());

        // The image depends on both the watch name and the position, so the same position can show
        // different art for different watches.
        final int imageId = mSkinController
                .getImageSkinId(mWatchName, position);

        addDownPopupListener(grid);
        addHideInfLister(grid);
        addOnCLickSkinListener(grid, imageId, position);

        // SKIN_ID stores the selected position as a string, so a stored "3" highlights the cell at
        // position 3 when it is rebuilt.
        final String currentSkin = SharedPreferencesUtil
                .getPreferences(mContext).getStringValue("SKIN_ID");
        if (currentSkin.equals(String.valueOf(position))) {
            selectSkin(grid);
            // Set only after selectSkin, so that call still sees the previous cell and does not
            // demote the cell it just lifted.
            lastGridView = grid;
        }

        return grid;
    }

    /**
     * API 21 and later highlight with elevation, earlier versions with a border drawable. In both
     * branches the new cell zooms in, and any other previously selected cell zooms out and loses
     * its highlight.
     */
    public void selectSkin(View grid) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createLollipopElevation(grid);
        } else {
            createElevation(grid);
        }
    }

    private void createElevation(View grid) {
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.zoon_in);
        grid.startAnimation(animation);
        grid.findViewById(R.id.rl_grid_main).setBackground(
                mContext.getResources().getDrawable(R.drawable.border_select));
        // The identity check keeps a re-selected cell from being zoomed out and reset right after
        // being highlighted.
        if (lastGridView != null && lastGridView != grid) {
            animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.zoon_out);
            lastGridView.startAnimation(animation);
            lastGridView.findViewById(R.id.rl_grid_main).setBackground(mContext.getResources()
                    .getDrawable(R.drawable.border_default));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createLollipopElevation(View grid) {
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.zoon_in);
        grid.startAnimation(animation);
        // Elevation and translationZ add up, so the selected cell sits 20 px above siblings, which
        // stay at 0.
        grid.setElevation(GRID_ELEVATION);
        grid.setTranslationZ(GRID_TRANSLATION_Z);

        if (lastGridView != null && lastGridView != grid) {
            animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.zoon_out);
            lastGridView.startAnimation(animation);
            lastGridView.setElevation(0);
            lastGridView.setTranslationZ(0);
        }
    }

    /**
     * Besides wiring the hide listener, this registers the popup so other cells' info listeners
     * can close it.
     */
    private void addDownPopupListener(View grid) {
        LinearLayout llPopup = (LinearLayout) grid
                .findViewById(R.id.ll_grid_popup);
        llPopup.setOnClickListener(getDownListener(grid));
        mPopupList.add(llPopup);
    }

    /**
     * Builds the hide action for one cell. The popup slides down by the info strip's top offset
     * while fading, and then the info strip is shown again.
     */
    private View.OnClickListener getDownListener(final View grid) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final LinearLayout llInfo = (LinearLayout) grid
                        .findViewById(R.id.ll_grid_info);
                final LinearLayout llPopup = (LinearLayout) grid
                        .findViewById(R.id.ll_grid_popup);
                Animation slideAnimation = getSlideDownAnimation(llInfo
                        .getTop());
                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        ImageView imageClose = (ImageView) grid
                                .findViewById(R.id.img_close);
                        imageClose
                                .setBackground(mContext
                                        .getResources()
                                        .getDrawable(
                                                R.drawable.ic_dialog_info));
                        // Detaching the listener for the duration of the animation makes repeated
                        // taps, and callOnClick from other cells, do nothing until onAnimationEnd
                        // attaches a new one.
                        llPopup.setOnClickListener(null);
                        // Before API 21 the selected cell's border is cleared while the popup
                        // moves. onAnimationEnd restores it through selectSkin.
                        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.LOLLIPOP && lastGridView == grid) {
                            lastGridView.findViewById(R.id.rl_grid_main).setBackground(mContext.getResources()
                                    .getDrawable(R.drawable.border_default));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // On API 21 and later the popup is hidden only here, after a short fade
                        // from 0.6 to 0.4, while the info strip fades from 0.4 to 0.6 over the
                        // same 200 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Animation animationPopup = new AlphaAnimation(
                                    0.6f, 0.4f);
                            animationPopup.setDuration(200);
                            llPopup.startAnimation(animationPopup);
                            llPopup.setVisibility(View.GONE);
                            animationPopup = new AlphaAnimation(0.4f, 0.6f);
                            animationPopup.setDuration(200);
                            llInfo.startAnimation(animationPopup);
                        }else if(lastGridView == grid) {
                            // Because lastGridView is this grid, selectSkin only re-zooms and
                            // re-borders it and demotes no other cell.
                            selectSkin(grid);
                        }
                        llPopup.setOnClickListener(getDownListener(grid));
                        llInfo.setVisibility(View.VISIBLE);
                    }
                });

                // Before API 21 the popup is hidden before its slide starts, whereas newer
                // versions keep it visible until the animation ends.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    llPopup.setVisibility(View.GONE);
                }
                llPopup.startAnimation(slideAnimation);
            }
        };
    }

    /**
     * top is in absolute pixels on the Y axis, so a top of 120 moves the view from 0 to 120 px
     * down over 300 ms. The alpha child fades 1.0 to 0.7 over 400 ms.
     */
    public Animation getSlideDownAnimation(int top) {
        float fromAlpha = 1.0f, toAlpha = 0.7f;
        Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(400);

        Animation translationAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, top);
        translationAnimation.setInterpolator(new DecelerateInterpolator());
        translationAnimation.setDuration(300);

        // false lets each child keep its own decelerate interpolator and duration instead of one
        // shared by the set.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translationAnimation);

        return animationSet;
    }

    public void addHideInfLister(View grid) {
        LinearLayout lInf = (LinearLayout) grid
                .findViewById(R.id.ll_grid_info);
        lInf.setOnClickListener(getInfListener(grid));
    }

    private View.OnClickListener getInfListener(final View grid) {
        return new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Close any popup that is still open before showing this one
                for (LinearLayout ll : mPopupList) {
                    // callOnClick fires the popup's hide listener; while that popup is
                    // mid-animation its listener is null and nothing happens.
                    if (ll.getVisibility() == View.VISIBLE)
                        ll.callOnClick();
                }
                LinearLayout ll_main = (LinearLayout) grid
                        .findViewById(R.id.ll_grid_info);
                // INVISIBLE rather than GONE keeps the strip's space in the layout; the hide
                // listener makes it VISIBLE again.
                ll_main.setVisibility(View.INVISIBLE);

                final LinearLayout ll_popup = (LinearLayout) grid
                        .findViewById(R.id.ll_grid_popup);
                final ImageView imageClose = (ImageView) grid.findViewById(R.id.img_close);
                imageClose.setBackground(mContext
                        .getResources().getDrawable(
                                R.drawable.button_close_info));
                ll_popup.setVisibility(View.VISIBLE);
                Animation slideAnimation = getSlideUpAnimation(ll_main
                        .getTop());
                ll_popup.startAnimation(slideAnimation);
            }
        };
    }

    /**
     * Mirror of getSlideDownAnimation: the view starts top pixels below its place and rises to 0
     * while fading from 0.7 to 1.0.
     */
    public Animation getSlideUpAnimation(int top) {
        float fromAlpha = 0.7f, toAlpha = 1.0f;
        Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(400);

        Animation translationAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, top, Animation.ABSOLUTE, 0.0f);
        translationAnimation.setInterpolator(new DecelerateInterpolator());
        translationAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translationAnimation);

        return animationSet;
    }

    public void addOnCLickSkinListener(View grid, int imageId,
                                       final int position) {

        ImageView imageView = (ImageView) grid.findViewById(R.id.img_skin);
        imageView.setImageResource(imageId);
        // The view id is replaced by the skin's id, which the click listener reads back through
        // v.getId(). After this, the image can no longer be found through R.id.img_skin unless the
        // two values coincide.
        imageView.setId(mSkinList.get(position).getIdSkin());
        imageView.setOnClickListener(getSkinListener(grid,position));
    }

    private View.OnClickListener getSkinListener(final View grid, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image of the cell already selected does nothing, so no dialog or
                // wearable message is sent for it.
                if (lastGridView != grid) {
                    openDialog(grid, v.getId(), position);
                }
            }
        };
    }

    private void openDialog(final View grid, final int viewId,
                            final int position) {
        AlertDialog dialog;
        // API 21 and later get the Material light alert theme, and older versions use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(mContext,
                    android.R.style.Theme_Material_Light_Dialog_Alert).create();
        } else {
            dialog = new AlertDialog.Builder(mContext).create();
        }
        dialog.setTitle(mContext.getString(R.string.app_name));
        dialog.setMessage(mContext.getString(R.string.dialog_skin_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // viewId is the skin's own id taken from the image view, not the grid
                        // position.
                        mSkinController.sendSkinIdToWearable(String.valueOf(viewId));

                        Intent monitorIntent = new Intent(mContext,
                                CheckBatteryService.class);

                        // stopService is called again for as long as the checker still reports the
                        // service running, and this loop blocks the click handler until it does
                        // not.
                        while (ServiceStatusChecker.isMyServiceRunning(CheckBatteryService.class, mContext))
                            mContext.stopService(monitorIntent);

                        // Only these skins need the battery monitor service
                        final int id = mSkinList.get(position).getIdSkin();
                        if (id == BIKER_ID || id == AQUA_BRASIL_ID || id == SPORT_SKIN_ID) {
                            // The boot-completed action string is used as the extra key with the
                            // value true; how the service reads it is up to the service.
                            monitorIntent.putExtra(Intent.ACTION_BOOT_COMPLETED,
                                    true);
                            mContext.startService(monitorIntent);
                        }

                        // Analytics are sent only when the FLURRY preference is true, and the
                        // event carries the selected skin's id.
                        boolean flurry = SharedPreferencesUtil.getPreferences(mContext)
                                .getBooleanValue("FLURRY");
                        if (flurry) {
                            FlurryMessage flurryMessage = new FlurryMessage();
                            flurryMessage.setMessageValue(Integer.toString(mSkinList.get(position).getIdSkin()));
                            flurryMessage.setMessageKey("watch_skin_id");
                            flurryMessage.setMessageEvent("watch_skin_click");
                            MainApplication.sendClickToFlurry(mContext, flurryMessage);
                        }

                        // selectSkin must run before the assignment, because it demotes the cell
                        // still held in lastGridView.
                        selectSkin(grid);
                        lastGridView = grid;
                        dialog.dismiss();
                    }
                });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog, so the selection, the wearable and the
                        // service are left unchanged.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
