package com.dalsaria.education.ui.detail.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity;
import com.dalsaria.education.util.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DetailLockTimeTest {

    @Test
    public void choosingATimeKeepsItAsTheLockTimeAndStartsTheCountDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as BaseActivity does for the play detail screen that opens this dialog
        DisplayUtil.setFlag(activity.getWindow().getDecorView().isInTouchMode());
        DetailLockTimeDialog dialog = new DetailLockTimeDialog(activity);
        int[] chosen = {0};
        dialog.setListener(new DetailLockTimeDialog.OnTimeListener() {
            @Override
            public void onTimeChosen() {
                chosen[0]++;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.dialogDetailLockTimeRv);
        View thirty = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.itemDetailLockTimeTv);
            if ("30分钟".contentEquals(text.getText())) thirty = list.getChildAt(i);
        }
        List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("com.dalsaria.education.PLAY_COUNT_DOWN"));
        thirty.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PlayDetailLockTimeEntity lock = TV_application.getInstance().getLockTime();
        assertEquals(30 * 60 * 1000L, lock.getTimeMillis());
        assertEquals(1, chosen[0]);
        assertEquals(1, sent.size());
        assertEquals(lock, sent.get(0).getSerializableExtra("playCountDown"));
    }
}
