/*
 * ButterKnife binding that fills the image field of MineTopCommonView from a source view and
 * clears it on unbind.
 */
package com.dalsaria.education.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.education.R;
import com.dalsaria.gonzalez.view.GonImageView;

public class MineTopCommonView_ViewBinding implements Unbinder {
  private MineTopCommonView target;

  @UiThread
  public MineTopCommonView_ViewBinding(MineTopCommonView target, View source) {
    this.target = target;

    // Throws if iv_top is missing or is not a GonImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'imageView'", GonImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTopCommonView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
