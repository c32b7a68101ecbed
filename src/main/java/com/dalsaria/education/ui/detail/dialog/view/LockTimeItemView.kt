/*
 * A focusable row that shows one lock-time option's text and reports its entity to a
 * LockTimeListener on click. While focused it takes the application focus color, and otherwise it
 * is transparent. It registers itself as its own focus interface, inflates its layout at a fixed
 * size and caches child lookups in findCachedView.
 */
package com.dalsaria.education.ui.detail.dialog.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity
import com.dalsaria.gonzalez.view.GonTextView

class LockTimeItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    private var lockTimeEntity: PlayDetailLockTimeEntity? = null
    private var listener: LockTimeListener? = null
    private var viewCache: HashMap<Int, View>? = null

    init {
        setKsBaseFocusInterface(this)
        setGonSize(480, 100)
        View.inflate(context, R.layout.view_lock_time_item, this)
    }

    override fun onFocusGained() {
        setBackgroundColor(TV_application.getInstance().colorFocus)
    }

    override fun onFocusLost() {
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onItemClick(): Boolean {
        lockTimeEntity?.let {
            listener?.onLockTimeItemClick(it)
        }
        // Returns true even when no entity or listener is set.
        return true
    }

    fun setData(data: PlayDetailLockTimeEntity) {
        lockTimeEntity = data
        findCachedView(R.id.itemDetailLockTimeTv).run {
            (this as GonTextView).text = data.timeStr
        }
    }

    fun setOnDetailLockTimeItemListener(l: LockTimeListener?) {
        this.listener = l
    }

    fun setAlphaAndTextSize(alpha: Float, textSize: Int) {
        (findCachedView(R.id.itemDetailLockTimeTv) as GonTextView).setAlpha(alpha)
        (findCachedView(R.id.itemDetailLockTimeTv) as GonTextView).setGonTextSize(textSize)
    }

    /**
     * The map is created on the first call. A miss falls back to findViewById and stores the
     * result for later calls.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            // The !! throws if the id is not in this view's layout, so a null is never cached.
            viewCache!![id] = view!!
        }
        return view
    }

    interface LockTimeListener {
        fun onLockTimeItemClick(entity: PlayDetailLockTimeEntity)
    }

}
