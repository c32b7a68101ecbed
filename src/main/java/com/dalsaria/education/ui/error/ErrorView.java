/*
 * Error panel with a message and a button, for a screen driven by a D-pad. Callers set the text,
 * colors and top margin, and register two listeners: one for clicks on the error layout, one for
 * moving up off the button.
 */
package com.dalsaria.education.ui.error;

import android.support.annotation.DrawableRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.image.ImageBinder;
import com.dalsaria.education.util.screen.ScreenAdapter;

public class ErrorView extends RelativeLayout implements View.OnClickListener {

  private TextView errorText;
  private Button errorButton;
  private ErrorLayoutListener layoutListener;
  private ErrorButtonListener buttonListener;

  protected ErrorView() {
    super(null);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Arrow keys are intercepted only while a button listener is set. Left, right and down are
    // consumed so focus stays put, and up notifies the listener and is consumed. Every other key,
    // and all keys when no listener is set, go to the normal dispatch.
    if (event.getAction() == KeyEvent.ACTION_DOWN && buttonListener != null) {
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_DOWN:
          return true;
        case KeyEvent.KEYCODE_DPAD_UP:
          if (buttonListener != null) {
            buttonListener.onButtonUp();
          }
          return true;
        default:
          return super.dispatchKeyEvent(event);
      }
    }
    return super.dispatchKeyEvent(event);
  }

  public void setErrorLayoutListener(
      ErrorLayoutListener layoutListener) {
    this.layoutListener = layoutListener;
  }

  public void setErrorBtnUpListener(
      ErrorButtonListener buttonListener) {
    this.buttonListener = buttonListener;
  }

  public void setBgColor(int bgColor) {
    ErrorView.this.setBackgroundColor(bgColor);
  }

  public void setBtnBg(@DrawableRes int bgRes) {
    ImageBinder.bind(errorButton, bgRes);
  }

  public void setErrorMsg(String msg) {
    errorText.setText(msg);
  }

  public void setMarginTop(int marginTopDp) {
    // Passes marginTopDp to ScreenAdapter together with wrap-content width and height and 0 for
    // the other margin argument.
    ScreenAdapter.setScaledLayout(errorText, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, 0, marginTopDp);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Clicks from any other view id, or clicks while no layout listener is registered, are
    // ignored.
    if (id == R.id.error_layout && layoutListener != null) {
      layoutListener.onLayoutClick(view);
    }
  }

  public void setBg(int color) {
    ErrorView.this.setBackgroundColor(color);
  }

  public interface ErrorLayoutListener {

    void onLayoutClick(View view);
  }

  public interface ErrorButtonListener {

    void onButtonUp();
  }
}
