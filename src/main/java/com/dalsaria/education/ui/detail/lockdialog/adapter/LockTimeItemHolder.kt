/*
 * Binds lock-time entries into list rows. Each holder creates its own LockTimeItemView and gives
 * it the listener once, at construction. On bind it fetches the entry from the shared adapter by
 * subSourcePosition and passes it to the view.
 */
package com.dalsaria.education.ui.detail.lockdialog.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.detail.dialog.view.LockTimeItemView
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

internal class LockTimeItemHolder(group: ViewGroup,
                                  private val seizeAdapter: BaseListAdapter<PlayDetailLockTimeEntity>,
                                  listener: LockTimeItemView.LockTimeListener?) : BaseViewHolder(LockTimeItemView(group.context)) {

    private val lockTimeView: LockTimeItemView = itemView as LockTimeItemView

    init {
        lockTimeView.setOnDetailLockTimeItemListener(listener)
    }

    /**
     * getItemSafe may return null for a position it cannot serve. The view then keeps whatever
     * data it showed before.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        val e = seizeAdapter.getItemSafe(position.subSourcePosition)
        if (e != null) {
            lockTimeView.setData(e)
        }
    }
}
