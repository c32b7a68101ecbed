/*
 * Shows a loading indicator in a dialog and takes it down on request or when the back key is
 * pressed. The content is a FrameLayout created in the constructor and set in onCreate. showDialog
 * adds the loader into it after show(), and dismissDialog removes it before dismissing.
 */
package com.dalsaria.education.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.renvenia.provider.support.bus.EventBus;

public class LoadingDialog extends Dialog {

  private static final String TAG = LoadingDialog.class.getSimpleName();
  private LoadingView loader;
  private FrameLayout container;

  public LoadingDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    initViews(context);
  }

  private void initViews(Context context) {
    // Lets the dialog window hold focus without interacting with the input method.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    loader = new LoadingView(context);
    container = new FrameLayout(context);
  }

  public void showDialog() {
    try {
      // show() runs onCreate on first display, which makes container the content, so the loader is
      // attached only after that.
      show();
      loader.showIn(container);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      dismissDialog();
      // Posted after dismissing, so subscribers see the loader already gone; the key still goes on
      // to super below.
      EventBus.getInstance().post(new BackKeyEvent());
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(container);
  }

  public void dismissDialog() {
    try {
      loader.removeFrom(container);
      // The isShowing check means a call on a hidden dialog only detaches the loader; any
      // exception here is swallowed.
      if (isShowing()) {
        dismiss();
      }
    } catch (Exception ignored) {

    }
  }

  public static class BackKeyEvent {

  }
}
