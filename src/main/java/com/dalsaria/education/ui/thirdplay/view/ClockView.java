/*
 * Widget showing a name, an optional sub-name and the current time as HH:mm. The inner
 * TimeTickReceiver is registered when the view attaches and unregistered when it detaches. It
 * refreshes the time on the system minute tick and on clock changes, and its registered flag keeps
 * a detach from unregistering a receiver that was never registered.
 */
package com.dalsaria.education.ui.thirdplay.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.dalsaria.education.R;
import com.dalsaria.education.ui.base.widget.BaseWidgetView;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.rxutil.ObservableUtilsKtKt;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.util.TimeUtils;

public class ClockView extends BaseWidgetView {

  private GonTextView nameView;
  private GonTextView subNameView;

  private GonTextView timeView;

  /**
   * One receiver per view, reused across attach and detach cycles. Its registered flag is the only
   * record of whether it is currently registered.
   */
  private TimeTickReceiver timeReceiver = new TimeTickReceiver();

  public ClockView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.vdl_widget_clock_layout, this);

    nameView = (GonTextView) findViewById(R.id.vdl_clock_name_tv);
    subNameView = (GonTextView) findViewById(R.id.vdl_clock_subname_tv);
    timeView = (GonTextView) findViewById(R.id.vdl_clock_time_tv);

    // The sub-name gets a rounded solid background whose radius is 4 scaled to the screen width.
    subNameView.setBackgroundDrawable(
        ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.translucence7), ScreenAdapter.scaleWidth(4)));

    // Sets the time once at creation, because the receiver only fires on later ticks after the
    // view is attached.
    updateTime();
  }

  public void updateTime() {
    // Guards against calls made before initViews has found the time view.
    if (timeView != null) {
      timeView.setText(TimeUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
    }
  }

  public void hideSubName() {
    ObservableUtilsKtKt.hide(subNameView);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // ACTION_TIME_TICK reaches only receivers registered in code, so this registration is what
    // keeps the displayed time current.
    getContext().registerReceiver(timeReceiver, timeReceiver.getFilter());
    timeReceiver.setRegistered(true);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The flag check skips unregisterReceiver when the receiver was never registered, a case in
    // which that call throws IllegalArgumentException.
    if (null != timeReceiver && timeReceiver.isRegistered()) {
      getContext().unregisterReceiver(timeReceiver);
      timeReceiver.setRegistered(false);
    }
  }

  public void setName(String name) {
    nameView.setText(name);
  }

  public void setSubName(String subName) {
    subNameView.setText(subName);
  }

  class TimeTickReceiver extends BroadcastReceiver {

    private IntentFilter filter;

    private boolean registered;

    public TimeTickReceiver() {
      this.filter = new IntentFilter();
      this.filter.addAction(Intent.ACTION_TIME_TICK);
      this.filter.addAction(Intent.ACTION_TIME_CHANGED);
    }

    public IntentFilter getFilter() {
      return filter;
    }

    public boolean isRegistered() {
      return registered;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Updates only for the two actions the filter was built with.
      if (Intent.ACTION_TIME_TICK.equals(intent.getAction())
          || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
        updateTime();
      }
    }

    public void setRegistered(boolean registered) {
      this.registered = registered;
    }
  }
}
