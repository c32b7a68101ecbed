/*
 * Builds the exit-ad screen in code with ScreenAdapter sizes: a rounded background image from the
 * app_recom_ad_bg.png asset, a title, exit and cancel buttons, and a container holding six
 * RecommendItemView slots. The apps shown live in the static recommendList, which
 * setRecommendAppData sets, bindItems copies into the slots and releaseRecommendList empties.
 * Construction registers a package-added receiver on the application context. When a listed app is
 * installed, the receiver deletes that app's download entry, moves the app to the end of the list
 * and rebinds. onDetachedFromWindow unregisters the receiver and clears the manager's
 * exit-or-splash-showing flag.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.downloader.DownloadManager;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.base.AdBaseView;
import com.dalsaria.euthenia.ui.style.exitad.widget.RecommendItemView;
import com.dalsaria.euthenia.util.DrawableUtils;
import com.dalsaria.euthenia.util.ScreenAdapter;
import com.dalsaria.euthenia.util.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendAdView extends AdBaseView {
    public static final int MAX_ITEM_COUNT = 6;

    /**
     * Computed once at class load through the ScreenAdapter singleton, so that singleton must be
     * usable before this class is first touched.
     */
    public static final int MARGIN_SMALL = ScreenAdapter.getInstance().toPx(45);
    public static final int PADDING = ScreenAdapter.getInstance().toPx(70);
    public static final int MARGIN_TOP = ScreenAdapter.getInstance().toPx(24);
    public static final int ID_EXIT_BUTTON = 0;
    public static final int ID_CANCEL_BUTTON = 1118481;
    private ImageView backgroundImage;
    private Drawable backgroundDrawable;
    @ColorInt
    private int textColor = 0xFFFFFFFF;
    private TextView titleView;
    private TextView exitButton;
    private TextView cancelButton;
    /**
     * Static, so it is shared by every instance and outlives each view until releaseRecommendList
     * sets it to null.
     */
    public static List<AppAdInfo> recommendList;
    private FrameLayout itemContainer;
    private PackageAddedReceiver packageReceiver;
    /**
     * Holds the six slots in index order; bindItems fills them from the front of recommendList.
     */
    private List<RecommendItemView> itemViews = new ArrayList<>();

    private RecommendItemView itemView;
    private FrameLayout.LayoutParams itemParams;


    private ColorStateList createTextColors() {
        // ColorStateList takes the first state set that matches, so the empty set must stay last:
        // selected or focused text is opaque black, and text in any other state is white at 0x99
        // alpha.
        int[][] states = new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_focused}, {}};
        int[] colors = new int[]{0xFF000000, 0xFF000000, 0x99FFFFFF};
        ColorStateList stateList = new ColorStateList(states, colors);
        return stateList;
    }

    private void bindItems() {
        // Only as many slots as the list has entries are bound, up to six.
        for (int j = 0; j < Math.min(itemViews.size(), recommendList.size()); j++) {
            // Requires recommendList to be non-null.
            itemViews.get(j).setData(recommendList.get(j));
        }
    }

    public RecommendAdView(Context context) {
        this(context, null);
    }

    public RecommendAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        try {
            // A missing or unreadable asset is only logged, and the rest of the view is still
            // built.
            backgroundDrawable = Drawable.createFromStream(context.getAssets().open("app_recom_ad_bg.png"), "app_recom_ad_bg.png");
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        DownloadManager.getInstance(getContext());

        backgroundImage = new ImageView(context);
        setBackgroundColor(0xCC000000);

        RelativeLayout.LayoutParams backgroundLayoutParams = ScreenAdapter.getInstance().createLayoutParams(480, 200, 960, 540);
        backgroundLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        backgroundImage.setLayoutParams(backgroundLayoutParams);
        loadBackground();
        addView(backgroundImage);

        titleView = new TextView(context);


        RelativeLayout.LayoutParams layoutParams = ScreenAdapter.getInstance().createLayoutParams(824, 226, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(ScreenAdapter.getInstance().toTextSize(34));
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setText("为您推荐以下应用");

        addView(titleView);


        exitButton = createButton(ScreenAdapter.getInstance().createLayoutParams(580, 790, 280, 80), "退出");

        exitButton.setId(ID_EXIT_BUTTON);
        addView(exitButton);

        cancelButton = createButton(ScreenAdapter.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
        cancelButton.setId(ID_CANCEL_BUTTON);

        addView(cancelButton);

        itemContainer = new FrameLayout(getContext());

        // The left and right padding of PADDING narrows the area that the slot margins below are
        // measured in.
        RelativeLayout.LayoutParams containerParams = ScreenAdapter.getInstance().createLayoutParams(480, 282, 960, 424);
        itemContainer.setLayoutParams(containerParams);
        itemContainer.setPadding(PADDING, 0, PADDING, 0);
        addView(itemContainer);
        // two rows of three items each
        for (int i = 0; i < MAX_ITEM_COUNT; i++) {
            itemParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemView = new RecommendItemView(getContext());
            if (i < 3) {
                // Each step adds MARGIN_SMALL on both sides plus toPx(190), so left = MARGIN_SMALL
                // + i × (2 × MARGIN_SMALL + toPx(190)): i = 0 gives MARGIN_SMALL, and i = 2 gives
                // 5 × MARGIN_SMALL + 2 × toPx(190).
                itemParams.setMargins(MARGIN_SMALL + i * MARGIN_SMALL * 2 + i * ScreenAdapter.getInstance().toPx(190), 0, 0, 0);
            } else {
                // Slots 3 to 5 reuse the left offsets of slots 0 to 2 through i − 3, and start
                // toPx(200) + MARGIN_TOP from the top.
                itemParams.setMargins(MARGIN_SMALL + (i - 3) * MARGIN_SMALL * 2 + ((i - 3) * ScreenAdapter.getInstance().toPx(190)), ScreenAdapter.getInstance().toPx(200) + MARGIN_TOP, 0, 0);
            }
            itemView.setLayoutParams(itemParams);
            itemContainer.addView(itemView);
            // New params and a new item are created on each pass, so every slot keeps its own
            // layout even though the two fields are reused.
            itemViews.add(i, itemView);
        }
        // Registered while the view is constructed and unregistered only in onDetachedFromWindow.
        packageReceiver = new PackageAddedReceiver();
        registerPackageReceiver(packageReceiver);
    }

    class PackageAddedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                String data = intent.getDataString();
                // The data string is a package URI such as "package:com.example.app", so the text
                // after the first colon is the package name; with no colon, indexOf gives -1 and
                // the whole string is kept.
                String installPackageName = data.substring(data.indexOf(":") + 1);
                if (recommendList != null && recommendList.size() > 0) {
                    Iterator<AppAdInfo> iterator = recommendList.iterator();
                    while (iterator.hasNext()) {
                        AppAdInfo item = iterator.next();
                        if (item.getPackageName().equals(installPackageName)) {
                            // The download entry is deleted first; remove then goes through
                            // equals, dropping the first entry with this package, which is this
                            // item because the loop stops at the first match.
                            DownloadManager downloadManager = DownloadManager.getInstance(getContext());
                            downloadManager.deleteDownloadEntry(true, item.getDownloadId());
                            // the installed app moves to the end of the list
                            recommendList.remove(item);
                            recommendList.add(item);
                            bindItems();
                            // Returning right after changing the list keeps the iterator from
                            // advancing over a modified list, which would throw
                            // ConcurrentModificationException.
                            return;
                        }
                    }
                }
            }
        }
    }

    public void registerPackageReceiver(PackageAddedReceiver packageReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED broadcasts carry a package: data URI, and a filter with no data scheme
        // would not match them.
        intentFilter.addDataScheme("package");
        // Registered on the application context, so unregistering must use that same context, as
        // onDetachedFromWindow does.
        DalsariaAdManager.getInstance().getApplicationContext().registerReceiver(packageReceiver, intentFilter);
    }

    private TextView createButton(RelativeLayout.LayoutParams layoutParams, String text) {
        TextView button = new TextView(getContext());
        // Text turns black while the button is focused or selected, and the background switches
        // through createFocusStateDrawable.
        button.setTextColor(createTextColors());
        button.setLayoutParams(layoutParams);
        button.setText(text);
        button.setTextSize(ScreenAdapter.getInstance().toTextSize(32));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(
                DrawableUtils.createFocusStateDrawable(
                        DrawableUtils.createBorderDrawable(
                                getContext(),
                                0xFF000000,
                                8,
                                0xFFFFFFFF,
                                4,
                                0xFFFFFFFF,
                                ScreenAdapter.getInstance().toPx(40)),
                        DrawableUtils.createSolidRoundDrawable(
                                0xFF3C4046, ScreenAdapter.getInstance().toPx(40))));
        return button;
    }

    public void loadBackground() {
        if (backgroundImage == null) {
            return;
        }
        try {
            // On failure the error is logged and the image view stays empty.
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), getContext().getAssets().open("app_recom_ad_bg.png"));
            roundedBitmapDrawable.setCornerRadius(ScreenAdapter.getInstance().toPx(6));
            roundedBitmapDrawable.setAntiAlias(true);
            backgroundImage.setImageDrawable(roundedBitmapDrawable);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void releaseRecommendList() {
        if (recommendList != null) {
            // clear empties the list object itself, and RecommendData holds that same list, so the
            // model's list is emptied too before the static reference is dropped.
            recommendList.clear();
            recommendList = null;
        }
    }

    public TextView getBtCancel() {
        return cancelButton;
    }

    public TextView getBtExit() {
        return exitButton;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration made in initView on the same application context.
        DalsariaAdManager.getInstance().getApplicationContext().unregisterReceiver(packageReceiver);
        DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
    }

    /**
     * The list is stored in the static field and bound at once, filling up to six slots.
     */
    public void setRecommendAppData(List<AppAdInfo> recommendAppData) {
        // Keeps the given reference rather than a copy; a null list would fail inside bindItems.
        recommendList = recommendAppData;
        bindItems();
    }
}
