/*
 * Promotion card built entirely in code: a rounded translucent box holding a background image from
 * assets, an app icon, a title, a divider, a two-line description, a download button, and a
 * back-key hint with its icon. All sizes and offsets are design pixels converted through
 * ScreenAdapter. Descriptions longer than 13 characters switch the box and the lower elements to a
 * layout 48 design pixels taller. setData fills in the texts, reapplies that height choice, and
 * loads the icon on a new thread, posting the bitmap back to the view. The download button starts
 * focused, changes its background with focus, and reports clicks to ClickListener.onClick2.
 */
package com.dalsaria.euthenia.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.data.entity.ad.AdItem;
import com.dalsaria.euthenia.util.ScreenAdapter;
import com.dalsaria.euthenia.util.image.loader.ImageLoader;
import com.dalsaria.euthenia.util.lazy.ImageCallback;
import com.dalsaria.euthenia.util.log.Logger;
import com.tendcloud.dot.DotOnclickListener;

import java.io.IOException;

import org.json.JSONException;

public class PushAppView extends RelativeLayout {

    private static final String TAG = "PushAppView";

    private TextView hintView;//提示语句.按返回键关闭弹窗
    private TextView titleView;
    private TextView descView;//最多13个字
    private TextView downloadButton;//下载按钮
    private ImageView backImage;//提示文字左侧的返回图标
    private ImageView iconImage;
    /**
     * Assigned on the loader thread from loadBitmap's return value and read by the runnable posted
     * to iconImage.
     */
    private Bitmap iconBitmap;
    private RelativeLayout root;
    /**
     * Must be set through setListener before the download button is clicked, since the click
     * handler calls it without a null check.
     */
    private PushAppView.ClickListener listener;
    private View dividerView;
    private ImageView backgroundImage;

    /**
     * Only this constructor builds the child views; the attribute-set constructors below create an
     * empty layout.
     */
    public PushAppView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    //初始化页面
    private void initViews(Context context) {
        //显示推荐文字，可以显示2行
        descView = new TextView(context);
        // Width 416 starting at x 190 matches the title and divider column, so the text lines up
        // with the divider.
        PushAppView.LayoutParams descViewParams =
            new PushAppView.LayoutParams(ScreenAdapter.getInstance().scaleX(416), LayoutParams.WRAP_CONTENT);
        descViewParams.setMargins(ScreenAdapter.getInstance().scaleX(190), ScreenAdapter.getInstance().scaleY(133), 0, 0);
        descView.setLayoutParams(descViewParams);
        descView.setText("这里是推荐语，最多十三个字");
        // The later setMaxLines call wins, so the description shows at most 2 lines.
        descView.setMaxLines(13);
        descView.setMaxLines(2);
        descView.setTextColor(Color.parseColor("#99FFFFFF"));
        descView.setTextSize(ScreenAdapter.getInstance().scaleTextSize(32));

        //底部框
        root = new RelativeLayout(context);
        // Rounded (16 design px) translucent white box that forms the card.
        GradientDrawable shape = new GradientDrawable();  //形状
        shape.setCornerRadius(ScreenAdapter.getInstance().scaleX(16));
        shape.setColor(Color.parseColor("#1FFFFFFF"));     //颜色
        root.setBackgroundDrawable(shape);

        // The layout height is first chosen from the placeholder text set above, and setData
        // applies it again for the real text. Text longer than 13 characters adds 48 design
        // pixels: 442 versus 394.
        RelativeLayout.LayoutParams rootParams =
            ScreenAdapter.getInstance().createLayoutParams(0, 0, 656, descView.getText().length() > 13 ? 442 : 394);
        root.setLayoutParams(rootParams);
        this.addView(root);

        //底部框内的背景图
        backgroundImage = new ImageView(context);
        // Inset 10 design px on every side of the box: 656 − 20 = 636, 442 − 20 = 422, 394 − 20 =
        // 374.
        RelativeLayout.LayoutParams params =
            ScreenAdapter.getInstance().createLayoutParams(0, 0, 636, descView.getText().length() > 13 ? 422 : 374);
        params.setMargins(ScreenAdapter.getInstance().scaleX(10), ScreenAdapter.getInstance().scaleY(10), 0, 0);
        backgroundImage.setLayoutParams(params);
        Drawable drawable = null;
        try {

            // If the asset cannot be opened, the error is logged and the drawable stays null, so
            // the image shows nothing.
            drawable = Drawable.createFromStream(context.getAssets().open("db_push_app_bg.jpg"),
                "db_push_app_bg.jpg");
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
        backgroundImage.setImageDrawable(drawable);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImage.setAlpha(0.9f);
        GradientDrawable shape1 = new GradientDrawable();  //形状
        shape1.setCornerRadius(ScreenAdapter.getInstance().scaleX(16));
        backgroundImage.setBackgroundDrawable(shape1);
        root.addView(backgroundImage);

        iconImage = new ImageView(context);
        // 120×120 icon at (50, 50); its white background remains visible until a bitmap is loaded.
        PushAppView.LayoutParams iconImageParams = ScreenAdapter.getInstance().createLayoutParams(0, 0, 120, 120);
        iconImageParams.setMargins(ScreenAdapter.getInstance().scaleX(50), ScreenAdapter.getInstance().scaleY(50), 0, 0);
        iconImage.setLayoutParams(iconImageParams);
        iconImage.setBackgroundColor(Color.WHITE);
        root.addView(iconImage);

        titleView = new TextView(context);
        PushAppView.LayoutParams titleViewParams =
            new PushAppView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The column layout runs title at y 56, divider at y 112, description at y 133.
        titleViewParams.setMargins(ScreenAdapter.getInstance().scaleX(190), ScreenAdapter.getInstance().scaleY(56), 0, 0);
        titleView.setLayoutParams(titleViewParams);
        titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
        titleView.setTextSize(ScreenAdapter.getInstance().scaleTextSize(36));
        titleView.setText("银河奇异果");
        root.addView(titleView);

        //分割线
        dividerView = new View(context);
        // Divider is 1 design px tall and spans the same 416 px as the description.
        RelativeLayout.LayoutParams dividerViewParams = ScreenAdapter.getInstance().createLayoutParams(0, 0, 416, 1);
        dividerViewParams.setMargins(ScreenAdapter.getInstance().scaleX(190), ScreenAdapter.getInstance().scaleY(112), 0, 0);
        dividerView.setLayoutParams(dividerViewParams);
        Drawable drawable1 = null;
        try {
            drawable1 = Drawable.createFromStream(context.getAssets().open("db_push_line.png"),
                "db_push_line.png");
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
        dividerView.setBackgroundDrawable(drawable1);
        root.addView(dividerView);

        //下载按钮的渐变背景
        GradientDrawable shape3 =
            new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor("#FF315FF5"), Color.parseColor("#FF3193F5")
            });
        shape3.setCornerRadius(ScreenAdapter.getInstance().scaleX(12));

        //下载按钮
        downloadButton = new TextView(context);
        // Button spans x 50 to 606 (50 + 556), ending where the description column ends (190 +
        // 416). Its top is 210, or 258 in the tall layout.
        RelativeLayout.LayoutParams downloadButtonParams = ScreenAdapter.getInstance().createLayoutParams(0, 0, 556, 76);
        downloadButtonParams.setMargins(ScreenAdapter.getInstance().scaleX(50),
            ScreenAdapter.getInstance().scaleY(descView.getText().length() > 13 ? 258 : 210), 0, 0);
        downloadButton.setLayoutParams(downloadButtonParams);
        downloadButton.setText("立即下载");
        downloadButton.setTextColor(Color.parseColor("#99FFFFFF"));
        downloadButton.setTextSize(ScreenAdapter.getInstance().scaleTextSize(32));
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setBackgroundDrawable(shape3);
        root.addView(downloadButton);

        //提示文字左侧的返回图标
        Drawable drawable2 = null;
        try {
            drawable2 = Drawable.createFromStream(context.getAssets().open("db_push_back.png"),
                "db_push_back.png");
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
        backImage = new ImageView(context);
        // Back icon 26×26 at x 200; the hint text starts at x 232, leaving 6 px after the icon
        // (200 + 26).
        PushAppView.LayoutParams backImageParams = ScreenAdapter.getInstance().createLayoutParams(0, 0, 26, 26);
        backImageParams.setMargins(ScreenAdapter.getInstance().scaleX(200),
            ScreenAdapter.getInstance().scaleY(descView.getText().length() > 13 ? 365 : 317), 0, 0);
        backImage.setLayoutParams(backImageParams);
        backImage.setBackgroundDrawable(drawable2);
        root.addView(backImage);

        //按返回键关闭弹窗的提示文字
        hintView = new TextView(context);
        PushAppView.LayoutParams hintViewParams =
            new PushAppView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintViewParams.setMargins(ScreenAdapter.getInstance().scaleX(232),
            ScreenAdapter.getInstance().scaleY(descView.getText().length() > 13 ? 354 : 316), 0, 0);
        hintView.setLayoutParams(hintViewParams);
        hintView.setText("按返回键关闭弹窗");
        hintView.setTextSize(ScreenAdapter.getInstance().scaleTextSize(28));
        hintView.setTextColor(Color.parseColor("#99FFFFFF"));
        root.addView(hintView);

        // Added last, so it is drawn above the siblings added before it.
        root.addView(descView);

        // Called after downloadButton exists, because it configures that view's focus and click
        // handling.
        initFocus();
    }

    /**
     * A null item leaves the placeholder texts in place. Texts and heights are applied on the
     * calling thread before the icon load starts on a new thread. Only successful loads with a
     * non-null bitmap post an update; a failed load is logged and the icon keeps its white
     * background.
     */
    public void setData(final AdItem adItem) {
        if (adItem == null) {
            return;
        }
        titleView.setText(adItem.getTitle());
        descView.setText(adItem.getDescription());
        applyDescHeight();
        new Thread(new Runnable() {
            @Override public void run() {
                iconBitmap = ImageLoader.getInstance()
                    .loadBitmap(adItem.getIconUrl(), getContext(), new ImageCallback<Bitmap>() {
                        @Override public void onSuccess(final Bitmap arg) throws JSONException {
                            if (arg != null) {
                                // Posting moves the setImageBitmap call from the loader thread
                                // onto the view's UI thread.
                                iconImage.post(new Runnable() {
                                    @Override public void run() {
                                        iconImage.setImageBitmap(iconBitmap);
                                    }
                                });
                            }
                        }

                        @Override public void onFailure(Throwable throwable) {
                            Logger.warn(TAG, throwable.toString());
                        }
                    });
            }
        }).start();
    }

    /**
     * Unfocused, the button uses a faint translucent fill; focused, it uses the same blue gradient
     * that initViews set at first. requestFocus makes the button start in the focused state.
     */
    private void initFocus() {
        //无焦点时下载按钮的背景
        GradientDrawable shape = new GradientDrawable();  //形状
        shape.setCornerRadius(ScreenAdapter.getInstance().scaleX(12));
        shape.setColor(Color.parseColor("#1AFFFFFF"));     //颜色

        //有焦点下载按钮的渐变背景
        GradientDrawable shape2 =
            new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor("#FF315FF5"), Color.parseColor("#FF3193F5")
            });
        shape2.setCornerRadius(ScreenAdapter.getInstance().scaleX(12));
        downloadButton.setFocusable(true);
        downloadButton.setClickable(true);
        downloadButton.requestFocus();

        downloadButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                downloadButton.setBackgroundDrawable(hasFocus ? shape2 : shape);
            }
        });
        // The inner listener forwards every click on the button to ClickListener.onClick2.
        downloadButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                listener.onClick2();
            }
        }));
    }

    public void setListener(PushAppView.ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Repeats the constructor's 13-character test for the real description. For example, a
     * 20-character text gives box 442, background 422, button top 258, back icon 365 and hint 354;
     * 10 characters give 394, 374, 210, 317 and 316. The margin fields are changed in place, which
     * does not by itself trigger layout, so requestLayout follows.
     */
    private void applyDescHeight() {
        boolean tall = descView.getText().length() > 13;
        root.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(0, 0, 656, tall ? 442 : 394));
        RelativeLayout.LayoutParams params =
            ScreenAdapter.getInstance().createLayoutParams(0, 0, 636, tall ? 422 : 374);
        params.setMargins(ScreenAdapter.getInstance().scaleX(10), ScreenAdapter.getInstance().scaleY(10), 0, 0);
        backgroundImage.setLayoutParams(params);
        ((RelativeLayout.LayoutParams) downloadButton.getLayoutParams()).topMargin =
            ScreenAdapter.getInstance().scaleY(tall ? 258 : 210);
        ((RelativeLayout.LayoutParams) backImage.getLayoutParams()).topMargin =
            ScreenAdapter.getInstance().scaleY(tall ? 365 : 317);
        ((RelativeLayout.LayoutParams) hintView.getLayoutParams()).topMargin =
            ScreenAdapter.getInstance().scaleY(tall ? 354 : 316);
        root.requestLayout();
    }

    /**
     * Implemented by PushAppDialog to handle a download-button click.
     */
    public interface ClickListener {

        void onClick2();
    }

    /**
     * This constructor and the next call only super and build no children, so fields such as
     * titleView, root and downloadButton stay null and setData cannot run on an instance created
     * this way.
     */
    public PushAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PushAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
