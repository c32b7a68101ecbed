package com.dalsaria.education.ui.videoplay.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonTextView;

/**
 * One row of the play settings panel: a title above the row's own content. Key presses on the
 * row go to the key listener first; up and down move between rows when the listener takes them.
 */
public class VideoPlaySettingItemView extends GonLinearLayout {

    private GonTextView titleView;
    private boolean itemFocused;
    private VideoPlaySettingItemKeyListener keyListener;

    public VideoPlaySettingItemView(Context context) {
        this(context, null);
    }

    public VideoPlaySettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlaySettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new GonTextView(context);
        titleView.setTextColor(getResources().getColor(R.color.play_setting_title));
        ScreenAdapter.setScaledTextSize(titleView, 28);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnVideoPlaySettingItemKeyListener(VideoPlaySettingItemKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public boolean isItemFocused() {
        return itemFocused;
    }

    /**
     * A focused row hands the focus to its content, the first view below the title.
     */
    public void setItemFocused(boolean itemFocused) {
        this.itemFocused = itemFocused;
        if (itemFocused && getChildCount() > 1) {
            View content = getChildAt(1);
            content.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyListener.onKeyEvent(this, event)) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && keyListener.onDownKey(this)) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && keyListener.onUpKey(this)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public interface VideoPlaySettingItemKeyListener {

        boolean onDownKey(View view);

        boolean onUpKey(View view);

        boolean onKeyEvent(View view, KeyEvent event);
    }
}
