/*
 * ButterKnife binding that fills the three view fields of MineNoRecord from a source view and
 * clears them again on unbind.
 */
package com.dalsaria.education.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;

public class MineNoRecord_ViewBinding implements Unbinder {
  private MineNoRecord target;

  @UiThread
  public MineNoRecord_ViewBinding(MineNoRecord target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three.
    target.ivNoRecordLogo = Utils.findRequiredViewAsType(source, R.id.iv_no_record_logo, "field 'ivNoRecordLogo'", GonImageView.class);
    target.tvNoRecordText = Utils.findRequiredViewAsType(source, R.id.tv_no_record_text, "field 'tvNoRecordText'", EduTextViewRemovePadding.class);
    target.llNoRecordItem = Utils.findRequiredViewAsType(source, R.id.ll_no_record_item, "field 'llNoRecordItem'", GonLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNoRecord target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the card's references to the layout's views.
    target.ivNoRecordLogo = null;
    target.tvNoRecordText = null;
    target.llNoRecordItem = null;
  }
}
