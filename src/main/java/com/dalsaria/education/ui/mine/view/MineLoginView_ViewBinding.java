/*
 * Connects MineLoginView's three header buttons to its onClick and onFocusChange methods. The
 * constructor finds each required button in the source view, installs a debouncing click listener
 * and a focus listener that both forward to the target, and keeps the button so unbind can reach
 * it later. unbind may run once: it replaces each click listener through DotOnclickListener,
 * removes each focus listener and drops its references.
 */
package com.dalsaria.education.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.education.R;
import com.tendcloud.dot.DotOnclickListener;

public class MineLoginView_ViewBinding implements Unbinder {
  private MineLoginView target;

  /**
   * The three view fields exist only so that unbind can detach listeners after construction.
   */
  private View loginView;

  private View vipView;

  private View accountView;

  @UiThread
  public MineLoginView_ViewBinding(MineLoginView target, View source) {
    this.target = target;

    View view;
    // A missing id throws; the quoted text names the methods bound to that view.
    view = Utils.findRequiredView(source, R.id.mine_header_login, "method 'onClick' and method 'onFocusChange'");
    loginView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on a previous one, so rapid
    // repeat presses reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_header_vip, "method 'onClick' and method 'onFocusChange'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_header_account, "method 'onClick' and method 'onFocusChange'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws IllegalStateException, because target is already null by then.
    target = null;

    loginView.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
    loginView.setOnFocusChangeListener(null);
    loginView = null;
    vipView.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
    vipView.setOnFocusChangeListener(null);
    vipView = null;
    accountView.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
    accountView.setOnFocusChangeListener(null);
    accountView = null;
  }
}
