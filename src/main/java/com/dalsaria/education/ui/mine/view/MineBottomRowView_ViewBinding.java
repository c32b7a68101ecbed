/*
 * Fills MineBottomRowView's four tile fields from a source view by id and class, failing if any
 * tile is absent. unbind clears those fields and may be called only once.
 */
package com.dalsaria.education.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.education.R;

public class MineBottomRowView_ViewBinding implements Unbinder {
  private MineBottomRowView target;

  @UiThread
  public MineBottomRowView_ViewBinding(MineBottomRowView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.itemSetting = Utils.findRequiredViewAsType(source, R.id.mine_bottom_row_item_setting, "field 'itemSetting'", MineBottomItemView.class);
    target.itemQuestion = Utils.findRequiredViewAsType(source, R.id.mine_bottom_row_item_question, "field 'itemQuestion'", MineBottomItemView.class);
    target.itemAbout = Utils.findRequiredViewAsType(source, R.id.mine_bottom_row_item_about, "field 'itemAbout'", MineBottomItemView.class);
    target.itemDevice = Utils.findRequiredViewAsType(source, R.id.mine_bottom_row_item_device, "field 'itemDevice'", MineBottomItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBottomRowView target = this.target;
    // A second unbind throws IllegalStateException. The target is cleared before its fields so
    // this binding keeps no reference to the view afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSetting = null;
    target.itemQuestion = null;
    target.itemAbout = null;
    target.itemDevice = null;
  }
}
