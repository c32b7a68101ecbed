/*
 * Shows one pushed MessageBean as a full-screen panel built in code. The bean comes from the bean
 * intent extra, and the layout then places the app name, up to two lines of message text and one
 * button over a shaded background. The button reads install when the bean has a download URL and
 * confirm otherwise. Clicking it hands the message to JumpManager only in the install case and
 * closes the activity either way. Every lifecycle step is also reported to
 * DotActivityLifeCycleManager.
 */
package com.dalsaria.msg.push.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.msg.push.helper.JumpManager;
import com.dalsaria.msg.push.helper.LayoutParamsFactory;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;

public class DBMessageActivity extends Activity {

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;

    private String messageText;

    /**
     * True when the bean's download URL is null or empty; it chooses the button label and whether
     * a click jumps.
     */
    private boolean noDownloadUrl = false;

    private MessageBean message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        // This runs before buildLayout, which scales design-space sizes with GonScaler.
        GonScaler.getInstance().init(getResources().getDisplayMetrics());
        // buildLayout reads message, messageText and noDownloadUrl, so the extras must be read
        // first.
        readIntentExtras();
        buildLayout();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // The bean extra must be present, because buildLayout dereferences message.
        message = (MessageBean) intent.getSerializableExtra("bean");
        if (message != null) {
            noDownloadUrl = TextUtils.isEmpty(message.getDownloadUrl());
            messageText = message.getText();
        }
    }

    private void buildLayout() {
        rootLayout = new RelativeLayout(this);
        // The root gets a fixed size of 1920 by 1080.
        setContentView(rootLayout, new FrameLayout.LayoutParams(1920, 1080));

        contentLayout = new RelativeLayout(this);
        contentLayout.setBackgroundResource(R.drawable.bg_db_message);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.message_shade_bg));

        rootLayout.addView(contentLayout, new LayoutParamsFactory().create(539, 292, 842, 496, true));

        TextView titleView = new TextView(this);
        contentLayout.addView(titleView, new LayoutParamsFactory().create(0, 110, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true));
        titleView.setText(message.getAppname());
        titleView.setSingleLine();
        titleView.setTextColor(getResources().getColor(R.color.font_black));
        GonScaler.getInstance().scaleTextSize(titleView, 40);
        // One scaled padding is reused for the title and the message, so both share the same side
        // insets and bottom gap.
        int padding = GonScaler.getInstance().scaleWidth(157);
        titleView.setPadding(padding, 0, padding, 20);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        TextView messageView = new TextView(this);
        contentLayout.addView(messageView, new LayoutParamsFactory().create(0, 190, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true));
        messageView.setText(messageText);
        messageView.setTextColor(getResources().getColor(R.color.font_gray));
        GonScaler.getInstance().scaleTextSize(messageView, 30);
        messageView.setPadding(padding, 0, padding, 20);
        // Longer text is cut off at two lines.
        messageView.setMaxLines(2);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);

        Button button = new Button(this);
        // Only the button's params get an extra rule, which centers it horizontally.
        RelativeLayout.LayoutParams params = new LayoutParamsFactory().create(0, 314, 298, 88, true);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(button, params);
        button.setBackgroundResource(R.drawable.bg_message_confirm);
        // The label reads confirm when there is no URL and install otherwise.
        if (noDownloadUrl) {
            button.setText("确定");
        } else {
            button.setText("安装");
        }
        button.setTextColor(getResources().getColor(R.color.font_white));
        button.setTypeface(Typeface.DEFAULT_BOLD);
        GonScaler.getInstance().scaleTextSize(button, 36);
        button.setGravity(Gravity.CENTER);
        // Taking focus makes the button the default target for key presses.
        button.requestFocus();
        button.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a message with a URL jumps, passing its id and download entry; finish runs
                // either way.
                if (!noDownloadUrl) {
                    JumpManager.getInstance().jump(DBMessageActivity.this, message.getId(), message.getDownLoadEntry(), false);
                }
                finish();
            }
        }));

    }

    /**
     * Each lifecycle callback calls super first and then reports the same event to
     * DotActivityLifeCycleManager, matching the created event sent in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }

}
