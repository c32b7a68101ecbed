/*
 * Binds one permission entry in a SeizeRecyclerView list: each holder creates its own
 * PermissionItemView, registers itself for item clicks, and on bind pulls the entity from the
 * adapter and pushes it into the view.
 */
package com.dalsaria.education.ui.permission.holder;

import android.view.ViewGroup;

import com.dalsaria.education.permission.dialog.item.PermissionItemView;
import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.education.ui.permission.model.PermissionInfoEntity;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class PermissionViewHolder extends BaseViewHolder implements PermissionItemView.OnItemClickListener {
    private BaseListAdapter<PermissionInfoEntity> itemListener;

    public PermissionViewHolder(ViewGroup parent, BaseListAdapter<PermissionInfoEntity> itemClickListener) {
        super(new PermissionItemView(parent.getContext()));
        this.itemListener = itemClickListener;
        ((PermissionItemView) itemView).setOnPermissionItemViewListener(this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
        // Indexed by the sub-source position within this adapter's own data; a null item returns
        // early, so the recycled view keeps whatever it showed before.
        PermissionInfoEntity item = itemListener.getItem(seizePosition.getSubSourcePosition());
        if (item == null) {
            return;
        }
        ((PermissionItemView) itemView).setData(item);
    }

    @Override
    public void onItemClick() {

    }
}
