/*
 * Shows a title and a horizontal row of course filter items over a rounded background whose width
 * grows with the items. Each constructor calls initView, which inflates the layout, sets up the
 * recycler and paints the background shape. setDataList then either clears everything for an empty
 * list or builds a new CourseFilterAdapter, makes the hosting context its click listener and sizes
 * the background from the item names. findCachedView memoises child lookups for all of these
 * steps. On detach, the time receiver and bus subscription are released only if updateSubscription
 * has been set.
 */
package com.dalsaria.education.ui.mycourse.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduRelativeLayout
import com.dalsaria.education.common.view.leanback.common.DalsariaRoundHorizontalRecyclerView
import com.dalsaria.education.receiver.TimeChangeReceiver
import com.dalsaria.education.ui.base.event.UpdateTimeEvent
import com.dalsaria.education.ui.mycourse.filter.CourseFilterAdapter
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.support.bus.EventBus as RxEventBus
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import com.renvenia.provider.dal.util.collection.CollectionUtils
import io.reactivex.Flowable
import java.util.HashMap

class MyCourseTitleView : EduRelativeLayout {

    /**
     * Kept so calcTitleWidth can measure the current items after setDataList stores them.
     */
    private var dataList: List<MyCourseVipResponse.VipItemData.CourseItemData>? = null
    /**
     * Replaced with a fresh adapter on each non-empty setDataList call and set to null for an
     * empty one, so callers must not hold on to an old instance.
     */
    var adapter: CourseFilterAdapter? = null
    private lateinit var recyclerView: DalsariaRoundHorizontalRecyclerView
    private var updateSubscription: Flowable<UpdateTimeEvent>? = null
    private var timeReceiver: TimeChangeReceiver? = null
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    fun setDataList(listData: List<MyCourseVipResponse.VipItemData.CourseItemData>?) {
        // An empty or null list clears the shown items, hides the background and returns early.
        if (CollectionUtils.isEmpty(listData)) {
            dataList = listData
            adapter = null
            recyclerView.adapter = null
            (findCachedView(R.id.rv_bg) as GonView).visibility = GONE
            return
        }
        dataList = listData
        // The hosting context must implement CourseFilterAdapter.OnCourseFilterClickListener, or
        // the cast on the next line throws ClassCastException.
        adapter = CourseFilterAdapter()
        (adapter as CourseFilterAdapter).setOnCourseFilterClickListener(context as CourseFilterAdapter.OnCourseFilterClickListener)
        recyclerView.adapter = adapter as CourseFilterAdapter
        (adapter as CourseFilterAdapter).setItems(listData)
        (findCachedView(R.id.rv_bg) as GonView).visibility = VISIBLE
        (findCachedView(R.id.rv_bg) as GonView).gonWidth = calcTitleWidth()
    }

    /**
     * Width is 80 per item plus 30 per character of all names, capped at 1405; three items named
     * with 2, 4 and 4 characters give 3*80 + 10*30 = 540, while ten 5-character names give 800 +
     * 1500 = 2300, which is capped to 1405. It needs a non-null dataList and is only called after
     * the empty check.
     */
    private fun calcTitleWidth() = dataList!!.sumBy { it.name.length }.let {
        dataList!!.size * 80 + it * 30
    }.run {
        if (this > 1405) 1405 else this
    }

    /**
     * Must run before setDataList, because recyclerView is lateinit and is first assigned here.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_my_course_title, this)
        recyclerView = findViewById<View>(R.id.recycler_view) as DalsariaRoundHorizontalRecyclerView
        // Turning off child and padding clipping lets items draw beyond the list's bounds and
        // padding.
        recyclerView.clipChildren = false
        recyclerView.clipToPadding = false
        recyclerView.setInterval(150)
        recyclerView.setItemMargin(ScreenAdapter.scaleWidth(0))
        (findCachedView(R.id.rv_bg) as GonView).background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_33FFFFFF), 34)
    }

    override fun onDetachedFromWindow() {
        // Cleanup is tied to updateSubscription; if it is null, timeReceiver is not unregistered
        // either.
        if (updateSubscription != null) {
            context.unregisterReceiver(timeReceiver)
            RxEventBus.getInstance().unregister(UpdateTimeEvent::class.java, updateSubscription!!)
            updateSubscription = null
        }
        super.onDetachedFromWindow()
    }

    fun setTitle(title: String?) {
        (findCachedView(R.id.my_course_title) as GonTextView).text = title
    }


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks up a child by id once and reuses it afterwards. A lookup that finds nothing stores
     * null, so that id is searched again on every later call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
