/*
 * Assigns MineLearnRecordItem's four view fields from a source view by id and class. Every lookup
 * is required, so a missing or mistyped view stops construction. unbind nulls the same four fields
 * and refuses a second call.
 */
package com.dalsaria.education.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.VideoItemTitleView;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;

public class MineLearnRecordItem_ViewBinding implements Unbinder {
  private MineLearnRecordItem target;

  @UiThread
  public MineLearnRecordItem_ViewBinding(MineLearnRecordItem target, View source) {
    this.target = target;

    // The lookup order differs from the field declaration order, which has no effect because each
    // assignment is independent.
    target.ivCornerMark = Utils.findRequiredViewAsType(source, R.id.mine_record_corner_mark, "field 'ivCornerMark'", GonImageView.class);
    target.tvLearnProgress = Utils.findRequiredViewAsType(source, R.id.mine_record_learn_progress, "field 'tvLearnProgress'", GonTextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.mine_learn_record_image, "field 'itemImage'", GonImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.mine_learn_record_title, "field 'tvItemTitle'", VideoItemTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLearnRecordItem target = this.target;
    // A second unbind throws IllegalStateException. Clearing target first leaves the binding
    // holding no reference to the item.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCornerMark = null;
    target.tvLearnProgress = null;
    target.itemImage = null;
    target.tvItemTitle = null;
  }
}
