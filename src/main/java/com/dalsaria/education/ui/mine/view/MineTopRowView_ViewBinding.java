/*
 * ButterKnife binding that fills the login panel field of MineTopRowView from a source view and
 * clears it on unbind.
 */
package com.dalsaria.education.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.education.R;

public class MineTopRowView_ViewBinding implements Unbinder {
  private MineTopRowView target;

  @UiThread
  public MineTopRowView_ViewBinding(MineTopRowView target, View source) {
    this.target = target;

    // Throws if mine_login is missing or is not a MineLoginView.
    target.mineLogin = Utils.findRequiredViewAsType(source, R.id.mine_login, "field 'mineLogin'", MineLoginView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTopRowView target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineLogin = null;
  }
}
