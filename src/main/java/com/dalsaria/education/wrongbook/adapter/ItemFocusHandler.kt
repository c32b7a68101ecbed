/*
 * Focus listener for a wrong-book row. On focus gain it applies FocusUtil's focus-in effect,
 * installs a listener that toggles horizontal scrolling on the description, and fires it 100 ms
 * later. On focus loss it applies focus-out and fires the same listener with false after 100 ms.
 */
package com.dalsaria.education.wrongbook.adapter

import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalsaria.education.common.view.MarqueeTextView
import com.dalsaria.education.common.view.leanback.common.FocusUtil

class ItemFocusHandler(private val holder: RecyclerView.ViewHolder) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            FocusUtil.focusIn(view)

            holder.itemViewHolder.descView.setOnChildFocusListener(object : MarqueeTextView.OnChildFocusListener {
                override fun onChildFocus(hasChildFocus: Boolean) {
                    holder.itemViewHolder.descView.setHorizontallyScrolling(hasChildFocus)
                }
            })
            if (holder.itemViewHolder.descView.childFocusListener != null) {
                // Handler() binds to the calling thread's looper, so the toggle runs on that
                // thread 100 ms after the focus event.
                Handler().postDelayed(Runnable { holder.itemViewHolder.descView.childFocusListener.onChildFocus(true) }, 100)
            }

        } else {
            FocusUtil.focusOut(view)
            if (holder.itemViewHolder.descView.childFocusListener != null) {
                Handler().postDelayed(Runnable { holder.itemViewHolder.descView.childFocusListener.onChildFocus(false) }, 100)
            }

        }
    }

    /**
     * Unchecked cast: a holder that is not WrongBookAdapter.ItemViewHolder throws
     * ClassCastException on its first focus change.
     */
    private val RecyclerView.ViewHolder.itemViewHolder: WrongBookAdapter.ItemViewHolder
        get() {
            return this as WrongBookAdapter.ItemViewHolder
        }


}
