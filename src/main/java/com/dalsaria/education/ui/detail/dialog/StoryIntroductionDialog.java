/*
 * Shows a modal card with a title and a body text, both given to the constructor but only put into
 * views in onCreate. The card gets a rounded background in the application's background color, and
 * a bundled image is loaded behind the text. The Center, Enter and Back keys all dismiss it:
 * dispatchKeyEvent catches the confirm keys on key-down before normal dispatch, and onKeyDown
 * handles Back and Enter. onClick dismisses only for the close view's id.
 */
package com.dalsaria.education.ui.detail.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.dialog.LoadingDialog;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;

public class StoryIntroductionDialog extends LoadingDialog implements View.OnKeyListener, View.OnClickListener {

    private String content;
    private String text;

    public StoryIntroductionDialog(Context context, String text, String content) {
        super(context);
        this.text = text;
        this.content = content;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only key-down is consumed here, so the matching key-up still goes through the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 确认键关闭弹框
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    dismiss();
                    return true;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key to the normal dispatch path.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_story_introduction);
        // The corner radius is 20 design units passed through ScreenAdapter.scaleWidth, the same
        // rounding the other detail dialogs use.
        findViewById(R.id.dialog_story_introduction_root_view).setBackground(ShapeDrawables.createRoundedSolid(
                TV_application.getInstance().getColorBg(),
                ScreenAdapter.scaleWidth( 20)));
        // The title set below falls back to a fixed default heading when text is null or empty,
        // while content is shown as given.
        ImageLoader.loadResource(R.mipmap.dialog_introduction_bg,
                findViewById(R.id.dialog_play_introduction_bg),20);
        ((TextView) findViewById(R.id.dialog_story_introduction_title_tv)).setText(TextUtils.isEmpty(text) ? "剧情简介" : text);
        ((TextView) findViewById(R.id.dialog_story_introduction_story_tv)).setText(content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and Enter both dismiss and consume the event; any other key goes to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
            case KeyEvent.KEYCODE_ENTER:
                dismiss();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_play_introduction_iv_guandbi:
                dismiss();
                break;
            default:
                break;
        }
    }
}
