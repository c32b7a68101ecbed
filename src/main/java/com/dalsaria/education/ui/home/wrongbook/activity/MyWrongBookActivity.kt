/*
 * Shows a grid of wrong-answer books on a TV-style screen and opens the chosen book or the history
 * screen. onCreate injects the presenter, binds this view to it, builds the grid and wires
 * listeners. onResume asks the presenter for the list each time the screen returns, and the answer
 * comes back through showListMenu or showError. dispatchKeyEvent steers D-pad focus at row edges,
 * using the grid's column count. wrongBooks and the adapter are filled from the same list, so a
 * clicked position indexes both.
 */
package com.dalsaria.education.ui.home.wrongbook.activity

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter
import com.dalsaria.education.ui.presenter.factory.WrongBookView
import com.dalsaria.education.wrongbook.adapter.WrongBookAdapter
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity2
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.tendcloud.dot.DotOnclickListener
import kotlinx.android.synthetic.main.activity_my_wrong_book.*
import javax.inject.Inject

/**
 * Acts as the presenter's view; only showListMenu and showError do work, and the other three
 * callbacks are left empty.
 */
class MyWrongBookActivity : BaseActivity(), WrongBookView, View.OnClickListener, View.OnFocusChangeListener {
    @Inject
    lateinit var presenter: WrongBookPresenter

    private var adapter: WrongBookAdapter? = null
    /**
     * Starts as an empty list and is replaced only when a non-empty list arrives, so it stays
     * aligned with the adapter's entries.
     */
    private var wrongBooks: List<WrongBookListEntity>? = null
    /**
     * Number of grid columns; the key handling does its edge checks modulo this value.
     */
    private val columnCount: Int = 6

    /**
     * 初始化列表
     */
    private fun registerTimeReceiver() {
        // Runs before initListeners in onCreate, which relies on adapter being non-null here.
        wrongBooks = ArrayList()
        adapter = WrongBookAdapter(this).also {
            it.setHasStableIds(true)
        }
        // With no item animator, the full refresh in showListMenu redraws items without change
        // animations.
        rv_wrong_book.itemAnimator = null
        rv_wrong_book.apply {
            // Every item gets a scaled bottom gap, which spaces the rows apart.
            addItemDecoration(BottomSpaceDecoration())
            adapter = this@MyWrongBookActivity.adapter
            setNumColumns(columnCount)
            setColumnWidth(ScreenAdapter.scaleWidth(263))
            setItemMargin(ScreenAdapter.scaleWidth(27))
        }
    }

    /**
     * 加载数据
     */
    private fun refreshTime() {
        // The dialog stays up until showListMenu or showError cancels it.
        showLoadingDialog("")
        presenter.loadListMenu("")
    }

    private fun initListeners() {
        adapter!!.setClickListener(object : WrongBookAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                wrongBooks!!.apply {
                    // A book with no question ids cannot be opened, so a retry message is shown
                    // instead.
                    if (this[position].question_ids.isNullOrEmpty()) {
                        ToastUtil.showToast("网络请求失败，请重试！")
                    } else {
                        WrongBookActivity.start(
                            this@MyWrongBookActivity,
                            this[position].paper_id!!,
                            this[position].title!!,
                            this[position].question_ids!!
                        )
                    }
                }
            }
        })

        // Clicks go through the wrapper to this activity's onClick, and focus changes go to
        // onFocusChange.
        tv_wrong_history.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_wrong_history.onFocusChangeListener = this
    }

    private fun updateHistoryButtonBackground() {
        // Matches the unfocused background that onFocusChange sets, so the button looks correct
        // before it first gains focus.
        tv_wrong_history.background =
                ThemeDrawables.createRoundBackground(
                    DisplayUtil.getColorById(R.color.color_333_30),
                    34
                )
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Returning true consumes the key. Otherwise it falls through to the default focus search.
        event?.apply {
            if (action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        //在最左列时跳到上一项
                        if (rv_wrong_book.selectedPosition != 0 && rv_wrong_book.selectedPosition % columnCount == 0) {
                            rv_wrong_book.selectedPosition = rv_wrong_book.selectedPosition - 1
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        //在最右列时跳到下一项，最后一项时保持焦点
                        val selectedPosition = rv_wrong_book.selectedPosition
                        val adapter = rv_wrong_book.adapter
                        // On the last item the edge helper runs, but the event is not consumed and
                        // still reaches super.
                        if (selectedPosition >= adapter!!.itemCount - 1) {
                            FocusUtil.onHorizontalEdge(rv_wrong_book.findFocus())
                        } else if (rv_wrong_book.selectedPosition % columnCount == columnCount - 1) {
                            if (rv_wrong_book.selectedPosition < adapter!!.itemCount - 1) {
                                rv_wrong_book.selectedPosition = rv_wrong_book.selectedPosition + 1
                            }
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        //下方没有对应项时跳到最后一项
                        val itemCount = adapter?.itemCount ?: 0
                        // Catches items in the last six positions that have no item directly below
                        // them. For example, with 10 items, position 5 gives 5 > 3 and 5 + 4 < 10,
                        // so it jumps to item 9. Position 6 gives 6 + 4 = 10, which is not less
                        // than 10, so it keeps default movement.
                        if (rv_wrong_book.selectedPosition > itemCount - 7 && rv_wrong_book.selectedPosition + itemCount % 6 < itemCount) {
                            rv_wrong_book.selectedPosition = itemCount - 1
                            return true
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun showError(errorMsg: String?) {
        cancelLoadingDialog()
        ToastUtil.showToast("网络请求失败，请重试!")
    }

    override fun showListMenu(data: WrongBookListMenuData) {
        cancelLoadingDialog()
        data.list.apply {
            if (!this.isNullOrEmpty()) {
                // A non-empty list shows the grid. An empty or null list shows the no-data view
                // and keeps the previous entries.
                noDataView.hide()
                rv_wrong_book.show()
                wrongBooks = data.list
                adapter!!.setEntries(data.list)
            } else {
                noDataView.show()
                rv_wrong_book.hide()
            }
        }
        // Runs in both branches, so the grid redraws after every response.
        adapter!!.notifyDataSetChanged()
    }

    override fun showAnswerResult(data: String?) {

    }

    override fun showHistoryDetail(data: WrongBookHistoryDetailEntity) {

    }

    override fun showHistoryMenu(data: WrongBookHistoryMenuData) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_wrong_history -> {
                // Only a logged-in user reaches the history screen. Otherwise the login screen
                // opens.
                if (TV_application.getInstance().checkLogin(this)) {
                    WrongBookHistoryActivity2.start(
                            this,
                            "0",
                            "",
                            "",
                            0,
                            ArrayList()
                    )
                } else {
                    LoginActivity.start(this)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wrong_book)
        // Injection must come before bindTo, because presenter is lateinit and would throw if it
        // were read first.
        this.createViewerComponent().inject(this)
        this.presenter.bindTo(this)
        updateHistoryButtonBackground()
        registerTimeReceiver()
        initListeners()
    }

    override fun onDestroy() {
        System.gc()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on the book or history screens show when the
        // user returns.
        refreshTime()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        v.apply {
            if (hasFocus) {
                // Focused buttons get the gradient background and unfocused ones get the round
                // one. FocusUtil is told about each change.
                this.background =
                        ThemeDrawables.createGradientBackground(34)
                FocusUtil.focusIn(v)
            } else {
                this.background =
                        ThemeDrawables.createRoundBackground(
                            DisplayUtil.getColorById(R.color.color_333_30),
                            34
                        )
                FocusUtil.focusOut(v)
            }
        }

    }

    /**
     * Sets only the bottom offset of each item. The other sides keep what super sets.
     */
    class BottomSpaceDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect?.apply {
                bottom = ScreenAdapter.scaleHeight(50)
            }
        }
    }
}
