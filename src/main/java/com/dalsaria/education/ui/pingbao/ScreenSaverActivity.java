/*
 * Full-screen screen saver that cycles through image entries passed in as JSON, switching every 8
 * seconds and closing on any key or click. initViews parses the extra, shows the first entry and
 * schedules a delayed Runnable that sends message 0. The handler turns that message into
 * showNextItem, which shows the next entry and schedules the next message. onStop clears every
 * pending switch and onStart restarts switching, while the finished flag stops further switching
 * once the activity is closing.
 */
package com.dalsaria.education.ui.pingbao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;

import com.dalsaria.education.R;
import com.dalsaria.education.datasource.RequestRepository;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.ui.base.BaseActivity;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.net.http.entity.pingbao.ScreenSaverEntity;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.json.GsonHolder;
import com.renvenia.provider.support.router.Router;
import com.google.gson.reflect.TypeToken;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class ScreenSaverActivity extends BaseActivity implements ScreenSaverView {

    List<ScreenSaverEntity> dataList;

    ScreenSaverPresenter presenter;

    GonImageView imageView;
    GonTextView hintView;

    private ScreenSaverEntity currentData;
    /**
     * Set just before finish, so a switch message that is already queued does not load another
     * image.
     */
    private boolean finished = false;
    // Switches to the next image every time the delayed message arrives
    private Handler handler = new Handler(message -> {
        if (message.what == 0){
            showNextItem();
        }
        return false;
    });

    /**
     * dataList is a JSON array of ScreenSaverEntity, parsed in initViews; a null or empty string
     * makes the activity finish at once.
     */
    public static void start(Context context, String dataList){
        Intent intent = new Intent(context, ScreenSaverActivity.class);
        intent.putExtra("dataList", dataList);
        context.startActivity(intent);
    }

    @Override
    protected boolean canShowScreenSaver() {
        return false;
    }

    /**
     * Marks the activity finished and then closes it; called on any key press and on an image
     * click.
     */
    private void refreshTime() {
        finished = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createViewerComponent().inject(this);
        presenter.bindTo(this);
        setContentView(R.layout.activity_screen_saver);
        initViews();
    }

    private void initViews() {
        imageView = findViewById(R.id.iv_content);
        hintView = findViewById(R.id.tv_hint);
        // Spans [1,6) and [12,17) color the two bracketed key names, 【OK键】 and 【返回键】, in yellow.
        SpannableString ss = new SpannableString("按【OK键】查看详情，按【返回键】退出");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FAD34D")), 1,6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FAD34D")), 12,17,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        hintView.setText(ss);
        hintView.setBackground(ShapeDrawables.createRoundedSolid(Color.parseColor("#cc000000"), 34.0F));
        String json = getIntent().getStringExtra("dataList");
        // With no extra, dataList stays null and the check below finishes the activity.
        if (!TextUtils2.isEmpty(json)){
            List<ScreenSaverEntity> entities = GsonHolder.getGson().fromJson(json, new TypeToken<List<ScreenSaverEntity>>(){}.getType());
            // JSON that parses to null or an empty array closes the activity before any switch is
            // scheduled.
            if (CollectionUtils.isEmpty(entities)){
                finish();
                return;
            }else {
                dataList = entities;
            }
        }
        if (!CollectionUtils.isEmpty(dataList)) {
            currentData = CollectionUtils.getOrNull(dataList, 0);
            if (currentData != null) {
                ImageLoader.load(currentData.getImg_path(), imageView);
                RequestRepository.Companion.requestWithExtra(currentData.getId(), currentData.getPosition_id(), "");
            }
            // First switch after 8000 ms; the Runnable only sends message 0, so all switching goes
            // through the handler callback.
            handler.postDelayed(() -> {
                handler.sendEmptyMessage(0);
            }, 8000);

            imageView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
                // Only an entry with an image path is reported and routed to its jump target; the
                // activity closes either way.
                if (currentData != null && currentData.getImg_path() != null) {
                    RequestRepository.Companion.requestTriple(currentData.getId(), currentData.getPosition_id(), "");
                    Router.route(this, currentData.getJumpConfig());
                }
                refreshTime();
            }));
        }else {
            finish();
        }
    }

    private void showNextItem() {
        // A single-entry list neither switches nor reschedules, so the cycle stops there. With
        // three entries and the current one at index 2, indexOf equals size - 1 and display wraps
        // to index 0.
        if (!finished && dataList.size() != 1) {
            // indexOf compares with equals and returns the first match.
            if (dataList.indexOf(currentData) == dataList.size() - 1) {
                currentData = dataList.get(0);
            } else {
                currentData = dataList.get(dataList.indexOf(currentData) + 1);
            }
            ImageLoader.load(currentData.getImg_path(), imageView);
            RequestRepository.Companion.requestWithExtra(currentData.getId(), currentData.getPosition_id(), "");
            // Each switch schedules only the next one, so at most one switch is pending at a time.
            handler.postDelayed(() -> {
                handler.sendEmptyMessage(0);
            }, 8000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, OK and Back included, closes the screen saver; the event still goes to the
        // superclass.
        refreshTime();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean shouldShowBackground() {
        return false;
    }

    // Set when switching is halted in onStop so onStart schedules it again
    private boolean switchingStopped = false;

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is false on the first onStart after onCreate, so initViews' pending switch is
        // not doubled; later starts resume only if not finished and the list is non-empty.
        if (switchingStopped && !finished && !CollectionUtils.isEmpty(dataList)) {
            handler.postDelayed(() -> {
                handler.sendEmptyMessage(0);
            }, 8000);
        }
        switchingStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every pending Runnable and message, so no switch runs while
        // stopped.
        handler.removeCallbacksAndMessages(null);
        switchingStopped = true;
    }


}
