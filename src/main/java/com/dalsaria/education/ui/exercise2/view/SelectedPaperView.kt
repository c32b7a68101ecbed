/*
 * Shows a choice question's options as a grid in the paper view from ExercisePaperView, and routes
 * option clicks and D-pad keys. createContentView builds a list adapter in which each option's
 * optionType picks a text holder (type 0) or an image holder (type 1). The first option's type
 * sets the layout to four or two columns. Option clicks come to this view through the view holders
 * and are forwarded to the listener given to setOnItemClickListener. Keys the grid leaves
 * unhandled arrive at onUnhandledKey, which moves focus out of the grid to rightKeyListener,
 * webView or audioView.
 */
package com.dalsaria.education.ui.exercise2.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.common.view.leanback.googlebase.GridLayoutManager
import com.dalsaria.education.exercise2.adapter.OptionImageViewHolder
import com.dalsaria.education.exercise2.adapter.OptionTextViewHolder
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.exercise2.entity.BasePaperEntity
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import kotlinx.android.synthetic.main.layout_exercise_paper_view.view.*

/**
 * 选择题题目
 */
class SelectedPaperView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, style: Int = 0)
    : ExercisePaperView(context, attr, style), BaseOptionView.OptionClickListener, BaseGridView.KeyEventHandler {
    // Created on the first createContentView call and reused for every later entity.
    private var contentRv: DalsariaRecyclerView? = null
    // Replaced by a new adapter each time createContentView receives options; the item factories
    // read it back when they create view holders.
    private var adapter: BaseListAdapter<EvaluatedOptionsEntity>? = null
    private var itemClickListener: BaseOptionView.OptionClickListener? = null

    // Focuses the option grid and selects the option at playerIndex; for example, focusItem(3)
    // focuses the grid and then selects the fourth option. A negative index or an empty grid
    // leaves focus unchanged. Index 0 only requests focus and leaves the grid's current selection
    // as it is.
    fun focusItem(playerIndex: Int) {
        if (playerIndex < 0) {
            return
        }
        // Treated as zero items while the grid or its adapter has not been created.
        val itemCount = if (contentRv == null || contentRv?.adapter == null) 0 else contentRv?.adapter!!.itemCount
        if (itemCount <= 0) {
            return
        }
        contentRv?.requestFocus()
        if (playerIndex != 0) {
            contentRv?.setSelectedPosition(playerIndex)
        }
    }

    fun select() {
        isSelected = true
    }

    fun unselect() {
        isSelected = false
    }

    fun setOnItemClickListener(listener: BaseOptionView.OptionClickListener) {
        itemClickListener = listener
    }

    override fun createContentView(entity: BasePaperEntity): DalsariaRecyclerView {
        if (contentRv == null) {
            contentRv = DalsariaRecyclerView(context)
        }
        // With no options the previous adapter, if one was created by an earlier call with
        // options, is emptied.
        if (CollectionUtils.isEmpty(entity.options)) {
            adapter?.setList(ArrayList())
            adapter?.notifyDataSetChanged()
            return contentRv!!
        }

        // Only the first option's type decides the column layout below, although each option still
        // picks its own view holder.
        val optionType: Int = entity.options!![0].optionType

        contentRv?.run {
            this@SelectedPaperView.adapter = BaseListAdapter()
            // Each option's optionType becomes its view type, which must match the keys 0 and 1
            // registered below.
            this@SelectedPaperView.adapter!!.setItemTypeGetter(EvaluatedOptionsEntity::optionType)
            this@SelectedPaperView.adapter!!.register(0, PrimaryItemFactory(this@run, context, this@SelectedPaperView, optionType, entity))
            this@SelectedPaperView.adapter!!.register(1, SecondaryItemFactory(this@run, context, this@SelectedPaperView, optionType, entity))

            val wrapper = AdapterWrapper.wrap(this@SelectedPaperView.adapter)
            this@SelectedPaperView.adapter!!.attachRecyclerView(this@run)
            setAdapter(wrapper)

            // Type 1 gets four columns 350 units wide; any other type gets two columns 740 units
            // wide, both scaled to the screen width.
            if (optionType == 1) {
                setColumnWidth(ScreenAdapter.scaleWidth(350))
                setNumColumns(4)
            } else {
                setNumColumns(2)
                setColumnWidth(ScreenAdapter.scaleWidth(740))
            }

            setItemMargin(ScreenAdapter.scaleWidth(40))
            this@SelectedPaperView.adapter!!.setList(entity.options)
            this@SelectedPaperView.adapter!!.notifyDataSetChanged()
            // Keys the grid does not handle come back to onUnhandledKey.
            setKeyEventHandler(this@SelectedPaperView)
        }
        return contentRv!!
    }

    // Called by the option view holders, which receive this view as their click listener; passes
    // the click straight through, or does nothing when no listener has been set.
    override fun onOptionClick(view: View, i: Int, indicatorView: View, textView: GonTextView, entity: EvaluatedOptionsEntity) {
        itemClickListener?.onOptionClick(view, i, indicatorView, textView, entity)
    }

    override fun onUnhandledKey(event: KeyEvent?): Boolean {
        if (event == null) {
            return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (contentRv!!.adapter!!.itemCount > 0 && contentRv?.layoutManager is GridLayoutManager) {
                        val layoutManager: GridLayoutManager = contentRv!!.layoutManager as GridLayoutManager

                        // In a two-column grid an odd position lies in the right-hand column
                        // (position 3 is the right cell of row two), so right moves out through
                        // rightKeyListener; with no listener, the key is reported as unhandled.
                        if (layoutManager.spanCount == 2 && contentRv!!.getSelectedPosition() % 2 == 1) {
                            return if (rightKeyListener != null) {
                                rightKeyListener?.onRightKey()
                                true
                            } else {
                                false
                            }
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (contentRv!!.adapter!!.itemCount > 0 && contentRv?.layoutManager is GridLayoutManager) {
                        val layoutManager: GridLayoutManager = contentRv!!.layoutManager as GridLayoutManager

                        // Positions 0 and 1 form the top row of a two-column grid, so pressing up
                        // there leaves the grid.
                        if (layoutManager.spanCount == 2 && (contentRv!!.getSelectedPosition() == 1 || contentRv!!.getSelectedPosition() == 0)) {
                            return when {
                                // The web content takes precedence over the audio control when
                                // both are present.
                                !TextUtils.isEmpty(webViewContent) -> {
                                    webView.requestFocus()
                                    true
                                }
                                audioView.visibility == View.VISIBLE -> {
                                    audioView.requestFocus()
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                        } else if (layoutManager.spanCount == 4) {
                            // With four columns, up moves focus out whatever the selected position
                            // is, trying the same targets in the same order.
                            return when {
                                !TextUtils.isEmpty(webViewContent) -> {
                                    webView.requestFocus()
                                    true
                                }
                                audioView.visibility == View.VISIBLE -> {
                                    audioView.requestFocus()
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                        }
                    }
                }
            }
        }
        // Key-up events, other keys and moves that stay inside the grid are reported as unhandled.
        return false
    }

    // Builds text option holders for view type 0; it reads the adapter from paperView when each
    // holder is created, which is after createContentView has assigned it.
    class PrimaryItemFactory(recyclerView: DalsariaRecyclerView, context: Context, private val paperView: SelectedPaperView, optionType: Int, entity: BasePaperEntity) : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
            return OptionTextViewHolder(parent, paperView.adapter!!, paperView)
        }
    }

    // Builds image option holders for view type 1, reading the adapter from paperView in the same
    // way.
    class SecondaryItemFactory(recyclerView: DalsariaRecyclerView, context: Context, private val paperView: SelectedPaperView, optionType: Int, entity: BasePaperEntity) : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
            return OptionImageViewHolder(parent, paperView.adapter!!, paperView)
        }
    }
}
