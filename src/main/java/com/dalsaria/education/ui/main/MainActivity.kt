/*
 * The home screen of a TV education app: it shows a list of rows of different types, and which
 * rows appear depends on the selected grade and subject tab. onCreate injects and binds the
 * presenter, registers a view-holder factory for each row type, subscribes to bus events and then
 * starts loading, or first waits for the mobile entry dialog to be confirmed. Grade choices arrive
 * as GradeSelectedEvent and go through handleGradeEvent into applyTitleLayout, which asks the
 * presenter for one of two data sets. Presenter results come back through the MainView callbacks,
 * and each of them replaces the whole adapter list. Shared fields gradeId, courseId, selectedIndex
 * and the two ready flags tie these paths together, and onDestroy releases every registration.
 */
package com.dalsaria.education.ui.main

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.UmengEvent
import com.dalsaria.education.common.view.RowView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.rxutil.hide as gone
import com.dalsaria.education.rxutil.show as visible
import com.dalsaria.education.receiver.NetworkReceiver
import com.dalsaria.education.receiver.TimeChangeReceiver
import com.dalsaria.education.datasource.RequestRepository as UseTimeReporter
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.event.GradeSelectedEvent
import com.dalsaria.education.ui.base.event.SettingTermEvent
import com.dalsaria.education.ui.base.event.TopRecommendKeyUpEvent
import com.dalsaria.education.ui.base.event.UpdateTimeEvent
import com.dalsaria.education.ui.login.event.LoginEvent
import com.dalsaria.education.ui.main.adapter.toprec.seven.MainTopRecSevenView as TopRecSevenView
import com.dalsaria.education.ui.main.adapter.toprec.seven.MainTopRecSevenHolder as TopRecSevenViewHolder
import com.dalsaria.education.ui.main.adapter.toprec.six.PrimarySchoolTitleView
import com.dalsaria.education.ui.main.adapter.toprec.six.PrimarySchoolTitleHolder as TopRecSixViewHolder
import com.dalsaria.education.ui.main.exit.ExitDialog
import com.dalsaria.education.ui.main.child.GradeGuideDialog
import com.dalsaria.education.ui.main.home.HomeLineSource as MainCommonAdapter
import com.dalsaria.education.ui.main.home.autosize.AutoSizePicRowHolder as AutoSizeViewHolder
import com.dalsaria.education.ui.main.toptools.BackTopHolder as BackTopViewHolder
import com.dalsaria.education.ui.main.toptools.TitleHolder as CrossLineViewHolder
import com.dalsaria.education.ui.main.toprec.eight.MainTopRecEightView as TopRecEightView
import com.dalsaria.education.ui.main.toprec.eight.TopRecEightViewHolder
import com.dalsaria.education.ui.main.toprec.five.MainTopRecFiveRowView as TopRecFiveView
import com.dalsaria.education.ui.main.toprec.five.MainTopRecFiveViewHolder as TopRecFiveViewHolder
import com.dalsaria.education.ui.main.toprec.line.LineAdapter as TopRecFourView
import com.dalsaria.education.ui.main.toprec.line.LineViewHolder as TopRecFourViewHolder
import com.dalsaria.education.ui.main.adapter.toprec.one.MainTopRecOneHolder as TopRecOneViewHolder
import com.dalsaria.education.ui.main.adapter.toprec.two.MainTopRecTwoHolder as TopRecTwoViewHolder
import com.dalsaria.education.ui.main.toprec.zero.TopRecAdapter as TopRecZeroView
import com.dalsaria.education.ui.main.toprec.zero.TopRecRowHolder as TopRecZeroViewHolder
import com.dalsaria.education.ui.main.mobile_enter.MobileEnterDialog
import com.dalsaria.education.ui.main.popad.PopAdDialog
import com.dalsaria.education.ui.main.view.MainTitleView
import com.dalsaria.education.util.AppBootstrap
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.education.util.DateUtils
import com.dalsaria.education.util.PlayerConfig as PlayerUtil
import com.dalsaria.education.util.DisplayUtil as ResUtil
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.education.util2.UpdateChecker as UpdateUtil
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.ScrollExposureListener
import com.dalsaria.statistics.config.StatisticsConfig
import com.dalsaria.statistics.service.StatisticsUploadService
import com.dalsaria.update.Update
import com.renvenia.provider.core.app.AppConfig as ProviderApplication
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineType
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolCourseEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolSubjectEntityItem
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolTitleEntity
import com.renvenia.provider.dal.net.http.entity.main.home.PageEntity
import com.renvenia.provider.dal.net.http.entity.main.popad.MainPopAdEntity
import com.renvenia.provider.dal.net.http.entity.mobile_enter.MobileEnterInfoEntity
import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import com.renvenia.provider.dal.prefs.SpUtil
import com.dalsaria.education.util.NetworkUtil
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.bus.EventBus as RxBus
import com.renvenia.provider.rx2.RxSchedulers
import com.umeng.analytics.MobclickAgent
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import io.reactivex.Flowable
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_main.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.concurrent.thread
import kotlin.system.exitProcess

class MainActivity : BaseActivity(), MainView, MobileEnterDialog.OnMobileEnterListener, Update.UpdateCallback {

    companion object {
        /**
         * Builds an explicit intent for this activity. The extra is only put when the entity is
         * non-null, so showMobileDialogIfNeeded then reads null and falls back to the stored
         * intercept code.
         */
        fun start(context: Context, mobileEnterInfoEntity: MobileEnterInfoEntity?) {
            Intent(context, MainActivity::class.java).also {
                if (mobileEnterInfoEntity != null) {
                    it.putExtra("MobileEnterInfoEntity", mobileEnterInfoEntity)
                }
                context.startActivity(it)
            }
        }
    }

    /**
     * Created in initViews before any factory is registered; every refresh replaces its whole list
     * rather than patching rows.
     */
    private var mainCommonAdapter: MainCommonAdapter? = null
    /**
     * Each bus Flowable is kept so that onDestroy can pass the same object back to unregister,
     * after which the field is nulled.
     */
    private var topRecSubscription: Flowable<TopRecommendKeyUpEvent>? = null
    private var loginSubscription: Flowable<LoginEvent>? = null
    private var updateTimeSubscription: Flowable<UpdateTimeEvent>? = null
    private var titleSubscription: Flowable<HomePrimarySchoolTitleEntity>? = null
    private var gradeSubscription: Flowable<GradeSelectedEvent>? = null
    private var settingTermSubscription: Flowable<SettingTermEvent>? = null
    /**
     * Registered in registerReceivers during onCreate and unregistered without a guard in
     * onDestroy.
     */
    private var timeReceiver2: TimeChangeReceiver? = null
    /**
     * Filled by showUserGrade and attached to every GradeSelectedEvent built here, so the title
     * view can mark the selected grade.
     */
    private var gradeData: UserGradeDataEntity? = null
    private var userInfo: UserInfoEntity? = null
    /**
     * Set to the time of creation and sent with the time of destruction in onDestroy as a pair to
     * the use-time reporter.
     */
    private var sessionId: String? = null
    /**
     * True when the stored guide flag is "0", which is also the default when nothing is stored;
     * the grade guide dialog then replaces loadUserInfo.
     */
    private var needGuide = false
    /**
     * Set just before an update check starts; while it is true, later runs of delayedCheckTask do
     * not check again.
     */
    private var dataLoading = false
    /**
     * Public so other code can request a reload; onResume reads it, and both onResume and
     * showLoadingDialogAndLoad clear it.
     */
    var needRefresh = false
    /**
     * Grade passed in the launch intent. It takes precedence over the stored or user grade until
     * handleGradeEvent consumes it and resets it to empty.
     */
    private var outGradeId = ""

    @Inject
    lateinit var presenter: MainPresenterImpl
    /**
     * Kept as a string; isSecondaryGrade parses it, and every presenter load for home data, exit
     * recommendations and pop ads receives it.
     */
    var gradeId = "1"
        private set
    /**
     * Course filter sent with home-line and exit-recommend requests; it is replaced from prefs,
     * user info or the grade event.
     */
    private var courseId = "2"

    // 启动 2 秒后检查更新
    private var delayedCheckTask: Runnable? = Runnable {
        val providerApplication = ProviderApplication.getInstance()
        if (!providerApplication.isTestMode() && NetworkUtil.isNetworkAvailable() && !dataLoading) {
            dataLoading = true
            UpdateUtil.checkUpdate(this@MainActivity, false, this@MainActivity)
        }
    }
    private lateinit var service: Intent

    /**
     * 标题选中的课程 id，0 显示推荐内容，其余显示对应学科
     */
    var selectedIndex: Int = 0

    /**
     * Built only once per grade by showHomeBundle. handleGradeEvent nulls it so that the next
     * bundle rebuilds the title strip data.
     */
    private var topRecLine: HomeLineEntity? = null
    private var subjectLine: HomeLineEntity? = null
    /**
     * subjectLine and lineList are the two halves of a subject tab, filled by separate presenter
     * callbacks and joined in refreshLines.
     */
    private var lineList: List<HomeLineEntity>? = null
    private var wrongLine: HomeLineEntity? = null // 错题与课程行
    /**
     * Both flags are reset to false when a subject tab is chosen; each callback sets its own, and
     * refreshLines only rebuilds once both are true.
     */
    private var subjectReady: Boolean = false
    private var dataReady: Boolean = false

    private var networkReceiver: NetworkReceiver? = null
    private var exitRecommend: ExitRecommendDataEntity? = null

    private var titleView: MainTitleView? = null
    private lateinit var titleTv: PrimarySchoolTitleView
    private var recyclerView: DalsariaRecyclerView? = null
    /**
     * Read by onInterceptKeyEvent: when non-null, DPAD_UP always moves focus to titleView.
     */
    private var lastFocusedView: View? = null

    /**
     * 学科与列表数据都返回后统一刷新列表。
     */
    private fun refreshLines() {
        // The loading dialog closes on whichever half arrives first, even if the list is not
        // rebuilt yet.
        cancelLoadingDialog()
        if (subjectReady && dataReady) {
            val lines = ArrayList<HomeLineEntity>()
            // The subject row is kept only when its entity has both page and pageProgram. For
            // example, a subject without pageProgram plus three lines gives three rows and then
            // the back-to-top row, four in all.
            if (subjectLine != null
                && subjectLine!!.subjectEntity != null
                && subjectLine!!.subjectEntity!!.page != null
                && subjectLine!!.subjectEntity!!.pageProgram != null
            ) {
                lines.add(subjectLine!!)
            }
            if (lineList != null && !lineList!!.isEmpty()) {
                lines.addAll(lineList!!)
            }
            // Appends the back-to-top row only to a non-empty list, so an empty result leaves the
            // screen empty.
            applyBackButton(lines)
            // Recycled views are cleared before new lines are set, so holders built for the old line
            // types are not reused for the new ones.
            clearRecycledViews()
            mainCommonAdapter?.setList(lines)
            mainCommonAdapter?.notifyDataSetChanged()
            // Each rebuild creates a new exposure tracker; all of them are kept in
            // exposureListeners and cancelled in onDestroy.
            createStatsTracker().scheduleExposure()
            val recyclerView = recyclerView
            // Selection only jumps back to row 0 when it is elsewhere; if it is already 0 it is
            // left alone.
            if (recyclerView != null && recyclerView.selectedPosition == 0) {
                return
            }
            this.recyclerView?.selectedPosition = 0
        }
    }

    private fun showExitDialog() {
        // Uses whatever showExitRecommend last stored, which may still be null. The activity
        // listens for the dialog's exit and confirm callbacks.
        val exitDialog = ExitDialog(this)
        exitDialog.setExitData(exitRecommend)
        exitDialog.setExitListener(this)
        exitDialog.show()
    }

    /**
     * 更新顶部时钟。
     */
    private fun updateClock() {
        // 24-hour hours and minutes; runs once when the receivers are registered and again on
        // every UpdateTimeEvent.
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.CHINESE)
        titleView?.setTime(simpleDateFormat.format(Calendar.getInstance().time))
    }

    private fun applyTitleLayout() {
        // Grades 4–9 hide the subject strip and divider, request lines through
        // showLoadingDialogAndLoad and use 80 scaled pixels of bottom space. Other grades show the
        // strip, call loadHomeData and use 50.
        if (isSecondaryGrade()) {
            titleTv.gone()
            line.gone()
            showLoadingDialogAndLoad()
            recyclerView!!.setBottomSpace(ScreenAdapter.scaleHeight(80))
        } else {
            line.visible()
            titleTv.visible()
            presenter.loadHomeData(gradeId)
            recyclerView!!.setBottomSpace(ScreenAdapter.scaleHeight(50))
        }
        // Exit recommendations are requested again on each layout change, so the exit dialog
        // follows the current grade and course.
        presenter.loadExitRecommend(gradeId, courseId)
    }

    private fun clearLines() {
        // Empties the list while a subject tab loads, so rows of the previous tab do not stay on
        // screen.
        mainCommonAdapter?.setList(ArrayList())
        mainCommonAdapter?.notifyDataSetChanged()
    }

    private fun clearRecycledViews() {
        // Drops cached holders so that a holder of one row type is not rebound after the list
        // changes.
        recyclerView?.recycledViewPool?.clear()
    }

    /**
     * Returns Nothing because exitProcess ends the process; no caller code after it runs.
     */
    private fun exitApp(): Nothing {
        finish()
        exitProcess(0)
    }

    /**
     * Every tracker made by createStatsTracker is kept here so onDestroy can cancel its pending
     * exposure.
     */
    private val exposureListeners = mutableListOf<ScrollExposureListener>()

    private fun createStatsTracker(): ScrollExposureListener {
        // onExposed receives positions in the current adapter list, turns each row into one or
        // more "show" DataBeans and sends them as one batch.
        return ScrollExposureListener(recyclerView!!, object : ScrollExposureListener.OnExposureListener {
            override fun onExposed(indexList: List<Int>) {
                if (indexList.isEmpty()) {
                    return
                }

                val datas = mainCommonAdapter!!.list
                if (datas == null || datas.isEmpty()) {
                    return
                }
                val beans = ArrayList<DataBean>()
                indexList.forEach {
                    // Positions index straight into the adapter list, so they must belong to the
                    // list that is current when the callback fires.
                    val item = datas[it]
                    // Row 0 of a grade 4–9 screen is special. On the recommend tab there is one
                    // bean per course, with the course's index as its position; on a subject tab
                    // there is one bean for the subject page.
                    if (isSecondaryGrade() && it == 0) {
                        if (selectedIndex == 0) {
                            item.courses?.forEachIndexed { ic, course ->
                                beans.add(createCourseBean(course, ic))
                            }
                        } else {
                            item.subjectEntity?.let { subjectEntity ->
                                beans.add(createPageBean(subjectEntity.page!!))
                            }
                        }
                    } else {
                        // Every other row gives one bean per child item, built like a click
                        // statistic and then relabelled as "show".
                        item.items.forEachIndexed { ct, itemChild ->
                            val dataBean = RowView.createClickStatistic(item, it, itemChild, ct)
                            dataBean.action = "show"
                            beans.add(dataBean)
                        }
                    }
                }
                // Beans go as varargs under the home navigation topic; if the exposed rows had no
                // items, the call is made with no beans.
                StatisticsConfig.sendData("dbjy_home_nav", *beans.toTypedArray())
            }
        }).also { exposureListeners.add(it) }
    }

    private fun subscribeEvents() {
        // A key-up from the top recommend row moves focus back to the title view, on the main
        // thread.
        topRecSubscription = RxBus.get().register(TopRecommendKeyUpEvent::class.java)
        topRecSubscription!!
            .subscribeOn(RxSchedulers.main())
            .observeOn(RxSchedulers.main())
            .doOnNext { _ ->
                titleView?.requestFocus()
            }
            .subscribe()

        // Login events are switched on loginType. Work is done on the main thread because it
        // touches views and the adapter.
        loginSubscription = RxBus.get().register(LoginEvent::class.java)
        loginSubscription!!
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .doOnNext { loginEvent ->
                when (loginEvent.loginType) {
                    // Type 1 takes grade and course from prefs, waits 2 seconds, then applies the
                    // grade and resets the buy label to "0".
                    1 -> {
                        titleView?.setUserInfo(loginEvent.userInfoEntity)
                        val gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1")
                        val course = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COURSE_ID, "")
                        val selectedEvent = GradeSelectedEvent(gradeId, course).apply {
                            gradeDataEntity = gradeData
                        }
                        userInfo = TV_application.getInstance().userInfo
                        Observable.timer(2L, TimeUnit.SECONDS)
                            .observeOn(RxSchedulers.main())
                            .doOnNext {
                                handleGradeEvent(selectedEvent)
                                titleView?.setBuyViewText("0")
                            }.subscribe()
                    }
                    // Type 2 takes grade and course from the event's user entity, applies them at
                    // once and then reloads grade data.
                    2 -> {
                        titleView?.setUserInfo(loginEvent.userInfoEntity)
                        val selectedEvent =
                            GradeSelectedEvent(loginEvent.userInfoEntity.grade_id, loginEvent.userInfoEntity.course_id).apply {
                                gradeDataEntity = gradeData
                            }
                        userInfo = TV_application.getInstance().userInfo
                        handleGradeEvent(selectedEvent)
                        loadUserInfoSilently()
                    }
                    // Type 3 on a grade 4–9 subject tab drops the subject rows before reloading
                    // grade data.
                    3 -> {
                        if (isSecondaryGrade()) {
                            if (selectedIndex != 0) {
                                lineList = null
                                subjectLine = null
                                mainCommonAdapter?.notifyDataSetChanged()
                                loadUserInfoSilently()
                            }
                        }
                        loadUserInfoSilently()
                    }
                }
            }
            .subscribe()

        // A chosen grade is applied, then grade data is reloaded when a user is logged in.
        gradeSubscription = RxBus.get().register(GradeSelectedEvent::class.java)
        gradeSubscription!!
            .subscribeOn(RxSchedulers.main())
            .subscribeOn(RxSchedulers.io())
            .doOnNext { event ->
                handleGradeEvent(event)
                loadUserInfoSilently()
            }.subscribe()

        // Only events that report a term change rebuild the layout; all others are ignored.
        settingTermSubscription = RxBus.get().register(SettingTermEvent::class.java)
        settingTermSubscription!!
            .subscribeOn(RxSchedulers.main())
            .subscribeOn(RxSchedulers.io())
            .doOnNext { event ->
                if (event.isTermChange) {
                    applyTitleLayout()
                }
            }.subscribe()

        // The clock, the receivers and the subject-tab listener are set up after the bus listeners
        // above.
        subscribeUpdateTime()

        registerReceivers()

        subscribeTitleEntity()
    }

    /**
     * When nobody is logged in, the grade comes from outGradeId, or else from prefs with default
     * "1", and the course comes from prefs. It posts a GradeSelectedEvent and also applies the
     * layout directly. When a user is logged in, the grade comes from outGradeId or the user, and
     * presenter.loadUserInfo later reaches showUserInfo, which posts the event.
     */
    private fun loadUserInfo() {
        if (userInfo == null || !userInfo!!.isLogin) {
            this.gradeId = if (TextUtils.isEmpty(outGradeId)) {
                SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1")
            } else {
                outGradeId
            }
            courseId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COURSE_ID, "")
            val selectedEvent = GradeSelectedEvent(gradeId, courseId).apply {
                gradeDataEntity = gradeData
            }
            RxBus.get().post(selectedEvent)
            applyTitleLayout()
        } else {
            gradeId = if (TextUtils.isEmpty(outGradeId)) userInfo!!.grade_id else outGradeId
            courseId = userInfo!!.course_id
            presenter.loadUserInfo(TV_application.getInstance().token, outGradeId)
            loadUserInfoSilently()
        }
        // The chosen grade is copied onto the application's user object so other screens see the
        // same grade.
        if (TV_application.getInstance().userInfo != null) {
            TV_application.getInstance().userInfo.grade_id = gradeId
        }
        // The pop ad is requested for the final grade, whichever branch set it;
        // showPopAd(MainPopAdEntity) decides whether to show it.
        presenter.loadPopAd(gradeId)
    }

    /**
     * Must run after setContentView and before subscribeEvents, because titleTv, titleView and the
     * adapter are used by the event handlers.
     */
    private fun initViews() {
        titleView = findViewById(R.id.main_title_view)
        titleTv = findViewInContent(R.id.title_tv)
        userInfo = TV_application.getInstance().userInfo
        titleView!!.setUserInfo(userInfo)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView!!.setOnKeyInterceptListener(this)
        recyclerView!!.setTopSpace(ScreenAdapter.scaleHeight(40))
        recyclerView!!.setBottomSpace(ScreenAdapter.scaleHeight(50))
        recyclerView!!.setItemMargin(ScreenAdapter.scaleHeight(50))
        recyclerView!!.setInterval(140)
        mainCommonAdapter = MainCommonAdapter()
        // A row's type code picks the factory; each HomeLineType registered below maps to exactly
        // one holder class.
        mainCommonAdapter!!.setItemTypeGetter { adt -> adt.type }
        mainCommonAdapter!!.register(HomeLineType.MAIN_TOP_REC_8.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                // Factories capture mainCommonAdapter only when a holder is created, so the
                // adapter must stay non-null for the activity's life.
                return TopRecEightViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.MAIN_TOP_REC_7.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return TopRecSevenViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.MAIN_TOP_REC_6.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return TopRecSixViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.AUTO_SIZE.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return AutoSizeViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.MAIN_TOP_REC_0.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return TopRecZeroViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.MAIN_TOP_REC_1.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return TopRecOneViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.MAIN_TOP_REC_2.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return TopRecTwoViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.MAIN_TOP_REC_4.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return TopRecFourViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.MAIN_TOP_REC_5.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return TopRecFiveViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.CROSS_LINE.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return CrossLineViewHolder(parent, mainCommonAdapter!!)
            }
        })
        mainCommonAdapter!!.register(HomeLineType.BACK_TOP_BTN.code, object : SeizeItemFactory(getDelegateContext()) {
            public override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return BackTopViewHolder(parent)
            }
        })
        // The wrapped adapter is the one the recycler view sees; stable ids are turned on for it,
        // not for the inner source.
        val adapter = AdapterWrapper.wrap(mainCommonAdapter)
        adapter.setHasStableIds(true)
        recyclerView!!.adapter = adapter
        mainCommonAdapter!!.attachRecyclerView(recyclerView)
    }

    /**
     * Returns true when the dialog is shown, and onCreate then defers loadUserGrade and the update
     * check until onConfirm. In touch mode it never shows. With no entity it shows unless the
     * stored code is "-1". With an entity it shows unless the stored code equals entity.code; for
     * example, stored "abc" and entity code "abc" return false.
     */
    private fun showMobileDialogIfNeeded(): Boolean {
        if (ResUtil.isInTouchMode()) {
            return false
        }
        val mobileDialogCodeIntercept = SpUtil.getString(SpUtil.SpKey.SP_KEY_IS_NEED_MOBILE_DIALOG, "")
        val mobileEnterInfoEntity =
            intent.getSerializableExtra("MobileEnterInfoEntity") as MobileEnterInfoEntity?
        val mobileDialog = MobileEnterDialog(this)
        mobileDialog.setListener(this)
        return if (mobileEnterInfoEntity == null) {
            if ("-1" != mobileDialogCodeIntercept) {
                mobileDialog.show()
                mobileDialog.setMobileEnterInfo(null)
                true
            } else {
                false
            }
        } else if (mobileDialogCodeIntercept != mobileEnterInfoEntity.code) {
            mobileDialog.show()
            mobileDialog.setMobileEnterInfo(mobileEnterInfoEntity)
            true
        } else {
            false
        }
    }

    // 年级 4-9 时隐藏学科标题栏
    private fun isSecondaryGrade(): Boolean {
        // Parses on every call: "7" gives true, "10" gives false, and an empty or non-numeric id
        // throws, prints the stack trace and gives false.
        return try {
            val gradeId = gradeId.toInt()
            if (gradeId in 4..9) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun startStatistics() {
        // The collector URL can be overridden by a system property. Channel and device id go into
        // the config before the common boot id is set.
        StatisticsConfig.init(
            TV_application.getInstance(), System.getProperty("statistics.url", "http://stats-collector.example/util-servlet/clientservice"),
            ChannelUtil.getChannel(), ProviderApplication.getInstance().deviceId, false
        )
        StatisticsConfig.setCommonParam("devboot_id", TV_application.getInstance().uuid)
        // service is lateinit and assigned only here, so stopService in onDestroy and onExit
        // depends on onCreate having reached this call.
        service = Intent(this, StatisticsUploadService::class.java)
        service.putExtra("topic", "dbjy_init")
        startService(service)
    }

    private fun showGuideOrContinue() {
        // On the guide path nothing here calls loadUserInfo; loading waits for a later grade
        // selection.
        if (needGuide) {
            GradeGuideDialog.show(this)
        } else {
            loadUserInfo()
        }
    }

    private fun subscribeUpdateTime() {
        updateTimeSubscription = RxBus.get().register(UpdateTimeEvent::class.java)
        // No scheduler is applied, so updateClock runs on the thread that posts the
        // UpdateTimeEvent.
        updateTimeSubscription?.doOnNext { _ -> updateClock() }?.subscribe()
    }

    private fun subscribeTitleEntity() {
        // courseId must parse as an Int and becomes selectedIndex. A non-zero id starts a subject
        // load and clears the partial state; 0 reloads the recommend lines.
        titleSubscription = RxBus.get().register(HomePrimarySchoolTitleEntity::class.java)
        titleSubscription!!
            .subscribeOn(RxSchedulers.main())
            .subscribeOn(RxSchedulers.io())
            .doOnNext { entity ->
                selectedIndex = entity.courseId!!.toInt()
                if (entity.courseId!!.toInt() != 0) {
                    lineList = null
                    subjectLine = null
                    showLoadingDialog("")
                    subjectReady = false
                    dataReady = false
                    presenter.loadPrimarySubject(gradeId, entity.courseId)
                    // Only the four listed subject names send an analytics event; any other name
                    // sends none.
                    when (entity.name) {
                        "数学" -> MobclickAgent.onEvent(TV_application.getInstance(), UmengEvent.SUBJECT_MATH)
                        "英语" -> MobclickAgent.onEvent(TV_application.getInstance(), UmengEvent.SUBJECT_ENGLISH)
                        "语文" -> MobclickAgent.onEvent(TV_application.getInstance(), UmengEvent.SUBJECT_CHINESE)
                        "通识" -> MobclickAgent.onEvent(TV_application.getInstance(), UmengEvent.SUBJECT_GENERAL)
                    }
                    clearLines()
                } else {
                    showLoadingDialogAndLoad()
                }
            }.subscribe()
    }

    /**
     * Listens for minute ticks and for time and time-zone changes to keep the clock current. The
     * network receiver is optional by channel, and failure to register it is only printed.
     */
    private fun registerReceivers() {
        updateClock()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        timeReceiver2 = TimeChangeReceiver()
        registerReceiver(timeReceiver2, intentFilter)
        if (ChannelUtil.isReceiverEnabled()) {
            networkReceiver = NetworkReceiver()
            try {
                registerReceiver(networkReceiver, networkReceiver?.getIntentFilter())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Refreshes userInfo from the application first; grade data, and so the VIP label in
     * showGradeData, is only requested for a logged-in user.
     */
    private fun loadUserInfoSilently() {
        userInfo = TV_application.getInstance().userInfo
        if (userInfo?.isLogin == true) {
            presenter.loadGradeData()
        }
    }

    /**
     * Requests lines for the current gradeId and courseId and clears needRefresh, so a pending
     * onResume reload is not repeated.
     */
    private fun showLoadingDialogAndLoad() {
        MobclickAgent.onEvent(TV_application.getInstance(), UmengEvent.HOME_REQUEST)
        showLoadingDialog("")
        presenter.loadHomeLines(gradeId, courseId)
        needRefresh = false
    }

    /**
     * In touch mode the list scrolls directly; otherwise a synthetic BACK key-down goes through
     * onInterceptKeyEvent, which moves the selection to row 0.
     */
    fun scrollToTop() {
        if (ResUtil.isInTouchMode()) {
            recyclerView?.scrollToPosition(0)
        } else {
            onInterceptKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        }
    }

    override fun showGradeData(gradeDataPs: List<AccountInfoResponse.GradeData>) {
        // Logged-out users keep whatever label the title view already shows.
        if (userInfo == null || !userInfo!!.isLogin) {
            return
        }
        var isDalsariaVip = "0"
        // The VIP label is "1" only when the entry for the current grade has have_dalsaria_vip
        // equal to "1". A missing grade shows "0".
        for (gradeData in gradeDataPs) {
            if (TextUtils.equals(gradeData.grade_id, gradeId)) {
                if (TextUtils.equals(gradeData.have_dalsaria_vip, "1")) {
                    isDalsariaVip = "1"
                    break
                }
            }
        }
        titleView?.setBuyViewText(isDalsariaVip)
    }

    /**
     * While the subject strip is visible, the first BACK only moves focus there; a BACK with focus
     * already on it opens the exit dialog.
     */
    override fun onBackPressed() {
        if (titleTv.visibility == View.VISIBLE && !titleTv.hasFocus()) {
            titleTv.requestFocus()
        } else {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // An intent without this extra gives an empty string, so the stored or user grade is used.
        outGradeId = intent.getStringExtra(KEY_GRADE_ID) ?: ""

        // Injection has to come before bindTo because presenter is lateinit.
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        TV_application.getInstance().mainCreated = true
        sessionId = DateUtils.currentDateTime
        needGuide = SpUtil.getString(SpUtil.SpKey.SP_KEY_IS_NEED_GUIDE, "0") == "0"
        initViews()
        // Bus listeners are registered before any load, so the GradeSelectedEvent that
        // loadUserInfo posts is received.
        subscribeEvents()
        startStatistics()

        // If the mobile dialog was shown, these two steps run from onConfirm instead.
        if (!showMobileDialogIfNeeded()) {
            presenter.loadUserGrade()
            main_root_layout.postDelayed(delayedCheckTask, 2000)
        }
        MobclickAgent.onEvent(TV_application.getInstance(), UmengEvent.ENTER_MAIN)
        // App bootstrap runs on a new background thread so it does not delay the first frame.
        thread { AppBootstrap.initialize() }
    }

    override fun onResume() {
        super.onResume()
        // A reload only happens for a logged-in user on the recommend tab of grade 4–9. It runs
        // 200 ms later and returns early, leaving needRefresh for showLoadingDialogAndLoad to
        // clear; in every other case the flag is simply dropped.
        if (needRefresh && selectedIndex == 0) {
            if (userInfo != null && userInfo!!.isLogin && isSecondaryGrade()) {
                titleTv.postDelayed({
                    showLoadingDialogAndLoad()
                }, 200)
                return
            }
        }
        needRefresh = false
    }

    override fun onConfirmClick() {
        // Exits at once, unlike onExit, which first stops the statistics service and waits 500 ms.
        exitApp()
    }

    override fun onDestroy() {
        // Sends the start time captured in onCreate together with the current time.
        UseTimeReporter.requestPair(sessionId, DateUtils.currentDateTime)
        // Each Flowable is unregistered under the same event class it was registered with, then
        // nulled.
        topRecSubscription?.let {
            RxBus.get().unregister(TopRecommendKeyUpEvent::class.java, it)
        }
        topRecSubscription = null
        loginSubscription?.let {
            RxBus.get().unregister(LoginEvent::class.java, it)
        }
        loginSubscription = null

        gradeSubscription?.let {
            RxBus.get().unregister(GradeSelectedEvent::class.java, it)
        }
        gradeSubscription = null

        settingTermSubscription?.let {
            RxBus.get().unregister(SettingTermEvent::class.java, it)
        }
        settingTermSubscription = null

        // The time receiver is always registered in onCreate, so it is unregistered here without a
        // try; the optional network receiver's errors are ignored.
        unregisterReceiver(timeReceiver2)
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver)
            } catch (ignored: Exception) {
            }
        }
        updateTimeSubscription?.let {
            RxBus.get().unregister(UpdateTimeEvent::class.java, it)
        }
        updateTimeSubscription = null
        // 移除delayedCheckTask
        if (main_root_layout != null && delayedCheckTask != null) {
            main_root_layout.removeCallbacks(delayedCheckTask)
            delayedCheckTask = null
        }

        titleSubscription?.let {
            RxBus.get().unregister(HomePrimarySchoolTitleEntity::class.java, it)
        }
        titleSubscription = null

        stopService(service)
        // Cancels every exposure tracker created by rebuilds so none reports after destruction.
        exposureListeners.forEach { it.cancelExposure() }
        exposureListeners.clear()
        super.onDestroy()
    }

    override fun onExit() {
        // Stops the statistics service, then ends the process 500 ms later through exitApp.
        stopService(service)
        Handler().postDelayed({
            exitApp()
        }, 500)
    }

    override fun onConfirm() {
        // Resumes the startup steps that onCreate skipped while the mobile dialog was open.
        presenter.loadUserGrade()
        main_root_layout.postDelayed(delayedCheckTask, 2000)
    }

    private fun showPopAd(entity: HomeItemEntity?) {
        // A missing ad item shows nothing; the dialog is shown before its image and jump config
        // are set.
        if (entity == null) {
            return
        }
        val popAdDialog = PopAdDialog(this)
        popAdDialog.show()
        popAdDialog.setData(entity.imagePath, entity.jumpConfig)
    }

    override fun showHomeLines(list: List<HomeLineEntity>) {
        // Copies the presenter's list so the back-to-top row is added to a local list, not to the
        // caller's.
        val lines = ArrayList<HomeLineEntity>()
        lines.addAll(list)
        applyBackButton(lines)
        clearRecycledViews()
        mainCommonAdapter?.setList(lines)
        mainCommonAdapter?.notifyDataSetChanged()
        createStatsTracker().scheduleExposure()
        val recyclerView = recyclerView
        if (recyclerView != null && recyclerView.selectedPosition == 0) {
            return
        }
        this.recyclerView?.selectedPosition = 0
    }

    /**
     * Returns true when the key is consumed. BACK away from row 0 selects row 0 and is consumed;
     * at row 0 it passes on to onBackPressed. For example, on row 3 the first BACK returns to row
     * 0 and the second opens the exit dialog or focuses the strip.
     */
    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.keyCode) {
                val recyclerView = recyclerView
                if (recyclerView != null && recyclerView.selectedPosition == 0) {
                    return false
                }
                this.recyclerView?.selectedPosition = 0
                return true
            }
            // DPAD_UP at row 0 leaves the list only from ordinary rows. Eight-type and seven-type
            // rows let go only when their image or item has focus, and zero, four and five-type
            // rows keep the key.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (lastFocusedView != null) {
                    titleView?.requestFocus()
                } else {
                    val recyclerView = recyclerView
                    if (recyclerView != null && recyclerView.selectedPosition == 0) {
                        val focusedChild = this.recyclerView!!.focusedChild
                        if (focusedChild !is TopRecZeroView
                            && focusedChild !is TopRecFourView
                            && focusedChild !is TopRecFiveView
                            && focusedChild !is TopRecEightView
                            && focusedChild !is TopRecSevenView
                        ) {
                            // Goes to the subject strip when it is shown, and to the title view
                            // otherwise.
                            if (titleTv.visibility == View.VISIBLE) {
                                titleTv.requestFocus()
                            } else {
                                titleView?.requestFocus()
                            }
                            return true
                        }
                        if (titleTv.visibility == View.VISIBLE) {
                            if (focusedChild is TopRecEightView) {
                                if (focusedChild.hasImageFocus()) {
                                    titleTv.requestFocus()
                                    return true
                                }
                            } else if (focusedChild is TopRecSevenView && focusedChild.hasItemFocus()) {
                                titleTv.requestFocus()
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Grade values come from the application, not from the page; model and content both take the
     * page's id and title at position "0".
     */
    private fun createPageBean(entity: PageEntity): DataBean {
        val bean = DataBean("show", "nav_content")
        bean.map["grades_id"] = TV_application.getInstance().gradeId
        bean.map["grades_name"] = TV_application.getInstance().gradeName
        bean.map["model_id"] = entity.id.toString()
        bean.map["model_name"] = entity.title
        bean.map["model_position"] = "0"
        bean.map["content_position"] = "0"
        bean.map["content_id"] = entity.id.toString()
        bean.map["content_name"] = entity.title
        bean.map["cid"] = entity.courseId.toString()
        bean.map["source"] = entity.category.toString()
        return bean
    }

    /**
     * A null course gives a bean with no map entries beyond what the constructor sets; index
     * becomes content_position.
     */
    private fun createCourseBean(entity: HomePrimarySchoolCourseEntity?, index: Int): DataBean {
        val bean = DataBean("show", "nav_content")
        if (entity != null) {
            bean.map["grades_id"] = entity.gradeId
            bean.map["grades_name"] = entity.gradeName
            bean.map["model_id"] = entity.id.toString()
            bean.map["model_name"] = "我的课堂"
            bean.map["model_position"] = "0"
            bean.map["content_position"] = index.toString()
            bean.map["content_id"] = entity.id.toString()
            bean.map["content_name"] = entity.title
            bean.map["cid"] = entity.courseId.toString()
            bean.map["source"] = entity.category.toString()
        }
        return bean
    }

    private fun handleGradeEvent(event: GradeSelectedEvent) {
        TV_application.getInstance().applyMainPageInfo()
        // outGradeId is used once and then cleared, so later events apply their own grade.
        if (TextUtils.isEmpty(outGradeId)) {
            gradeId = event.grade
        } else {
            gradeId = outGradeId
            outGradeId = ""
        }
        courseId = event.courseIds
        // Nulling topRecLine makes the next showHomeBundle set the title strip data again for the
        // new grade.
        topRecLine = null
        titleTv.clearFocus()
        applyTitleLayout()
        // Without any grade data the title shows the user's grade name, or for a logged-out user a
        // fixed label and a failure toast; otherwise the event's data is preferred over the stored
        // gradeData.
        if (event.gradeDataEntity == null && gradeData == null) {
            if (userInfo != null && userInfo!!.isLogin) {
                titleView?.setGrade(userInfo!!.grade_name)
            } else {
                titleView?.setGrade("学前")
                ToastUtil.showToast("网络请求失败，请重试！")
            }
        } else if (event.gradeDataEntity != null) {
            titleView?.selectGrade(gradeId, event.gradeDataEntity)
        } else {
            titleView?.selectGrade(gradeId, gradeData!!)
        }
        // Only events that ask for it save the grade through the presenter, with an empty second
        // argument.
        if (event.isNeedChangeGrade) {
            presenter.customUserGrade(event.grade, "")
        }
    }

    override fun showUserGrade(entity: UserGradeDataEntity?) {
        // Storing gradeData before showGuideOrContinue lets loadUserInfo attach it to the event it
        // posts.
        titleView!!.setGradeEntity(entity)
        gradeData = entity
        showGuideOrContinue()
        // The player type is only set when the prefs store returns the -1 default and grade data
        // has a non-blank player value; that value must parse as an Int.
        if (TV_application.getInstance().appComponent.getPrefsStore().getInt(-1) == -1) {
            val player = gradeData?.player
            if (!(player == null || player.isBlank())) {
                PlayerUtil.setPlayerType(gradeData?.player?.let { PlayerUtil.toPlayerType(it.toInt()) })
            }
        }
    }

    override fun showUserInfo(entity: UserInfoEntity) {
        // An inactive session shows a toast, clears the grade on the server, switches the
        // application to a fixed user and posts a LoginEvent so the login handler reloads.
        if (!entity.isLogin) {
            ToastUtil.showToast("请重新登录")
            presenter.changeUserGrade(
                TV_application.getInstance().token,
                "",
                ProviderApplication.getInstance().deviceId
            )
            TV_application.getInstance().switchUser(-3377459L, null)
            RxBus.get().post(LoginEvent(1))
            return
        }
        userInfo = entity
        titleView!!.setUserInfo(userInfo)
        // For an active user, posting the event leads to handleGradeEvent and loadUserInfoSilently
        // through the grade listener.
        val selectedEvent = GradeSelectedEvent(userInfo!!.grade_id, entity.course_id)
        selectedEvent.gradeDataEntity = gradeData
        RxBus.get().post(selectedEvent)
    }

    override fun showPopAd(entity: MainPopAdEntity) {
        val currentTimeMillis = System.currentTimeMillis()
        // 记录格式：广告id_上次展示时间_展示次数
        val popAd = SpUtil.getString(SpUtil.SpKey.SP_KEY_MAIN_POP_AD_SHOW, "")
        // A record that does not split into exactly three parts counts as new, so the ad shows
        // with count 0. A non-numeric count throws.
        val parts = popAd.split("_")
        var showCount: Int
        val needShow: Boolean
        if (parts.size == 3) {
            val adId = parts[0]
            val lastShowTime = parts[1]
            showCount = parts[2].toInt()
            if (adId == entity.id) {
                // For the same ad, type "2" caps the total count and type "1" caps the count per
                // day. For example, with the record "ad7_<today>_2", type "1" and popShowNum 3,
                // the ad shows and the count is stored as 3; the next try that day gives 3 < 3,
                // which is false. On a new day the count restarts at 0 if popShowNum is above 0.
                // Other types never show.
                needShow = when (entity.popType) {
                    "2" -> showCount < entity.popShowNum
                    "1" -> if (DateUtils.isSameDay(currentTimeMillis, lastShowTime.toLong())) {
                        showCount < entity.popShowNum
                    } else if (entity.popShowNum > 0) {
                        showCount = 0
                        true
                    } else {
                        false
                    }
                    else -> false
                }
            } else {
                showCount = 0
                needShow = true
            }
        } else {
            showCount = 0
            needShow = true
        }
        // The record is only rewritten when the ad actually shows, with this show's time and the
        // count plus one.
        if (needShow && !entity.data!!.isEmpty()) {
            showPopAd(entity.data!![0])
            SpUtil.putString(
                SpUtil.SpKey.SP_KEY_MAIN_POP_AD_SHOW,
                entity.id + "_" + currentTimeMillis + "_" + (showCount + 1)
            )
        }
    }

    override fun showPrimarySubject(item: HomePrimarySchoolSubjectEntityItem, index: Int) {
        // Drops responses for a tab that is no longer selected.
        if (selectedIndex != index) {
            return
        }
        // The subject row uses the eight-type code, so TopRecEightViewHolder renders it.
        subjectLine = HomeLineEntity(HomeLineType.MAIN_TOP_REC_8.code, 0, "", 0, "", "", ArrayList())
        subjectLine!!.subjectEntity = item
        subjectReady = true
        refreshLines()
    }

    override fun showPrimaryLines(list: List<HomeLineEntity>, index: Int) {
        if (selectedIndex != index) {
            return
        }
        // An empty result keeps the previous lineList, which is null after a tab switch, but still
        // marks the data half ready.
        if (!CollectionUtils.isEmpty(list)) {
            lineList = list
        }
        dataReady = true
        refreshLines()
    }

    override fun showHomeBundle(data: MainPresenterImpl.HomeBundle) {
        cancelLoadingDialog()
        // Missing title or wrong-question data only shows a toast; building the rows goes on.
        if (data.top.titleData == null || data.top.wrongData == null) {
            ToastUtil.showToast("网络请求失败，请重试！")
        }
        if (topRecLine == null) {
            // Marks the first title as selected before passing the titles to the subject strip.
            topRecLine = HomeLineEntity(HomeLineType.MAIN_TOP_REC_6.code, 0, "", 0, "", "", ArrayList())
            topRecLine!!.titles = data.top.titleData.titles
            val titles = data.top.titleData.titles
            if (!(titles == null || titles.isEmpty())) {
                data.top.titleData.titles!![0].isSelect = true
            }
            if (topRecLine!!.titles != null) {
                titleTv.setData(data.top.titleData.titles!!)
            } else {
                ToastUtil.showToast("网络请求失败，请重试！")
            }
        }
        // Rebuilt on every bundle. It is added once if it has both error questions and a paper, or
        // if the title data has courses; the contains check stops a second add.
        wrongLine = HomeLineEntity(HomeLineType.MAIN_TOP_REC_7.code, 0, "", 0, "", "", ArrayList())
        val lines = ArrayList<HomeLineEntity>()
        val wrongData = data.top.wrongData
        if (wrongData?.userErrorQuestion != null && data.top.wrongData.userPaper != null) {
            wrongLine?.wrongData = data.top.wrongData
            lines.add(wrongLine!!)
        }
        if (data.top.titleData.courses != null) {
            wrongLine?.courses = data.top.titleData.courses
            if (!lines.contains(wrongLine!!)) {
                lines.add(wrongLine!!)
            }
        }
        // Ordinary lines follow the wrong-question row, then applyBackButton appends the
        // back-to-top row.
        data.lines?.let { lines.addAll(it) }
        applyBackButton(lines)
        clearRecycledViews()
        mainCommonAdapter?.setList(lines)
        mainCommonAdapter?.notifyDataSetChanged()
        createStatsTracker().scheduleExposure()
        val recyclerView = recyclerView
        if (recyclerView != null && recyclerView.selectedPosition == 0) {
            return
        }
        this.recyclerView?.selectedPosition = 0
    }

    private fun applyBackButton(list: ArrayList<HomeLineEntity>) {
        // Empty or null lists stay empty, so no list is ever made of just the back-to-top row.
        if (!CollectionUtils.isEmpty(list)) {
            list.add(HomeLineEntity(HomeLineType.BACK_TOP_BTN.code, 0, "", 0, "", "", ArrayList()))
        }
    }

    override fun showExitRecommend(entity: ExitRecommendDataEntity?) {
        // Kept for the next showExitDialog; a null entity is stored as-is.
        exitRecommend = entity
    }

    /**
     * Grade save success and grade refresh need no action on this screen.
     */
    override fun showCustomGradeSuccess() {

    }

    override fun onGradeRefresh() {

    }

    /**
     * The update dialog and whetherUpdate callbacks take no action here and do not reset
     * dataLoading.
     */
    override fun onUpdateDialogDismiss() {

    }

    override fun whetherUpdate(b: Boolean) {

    }

    override fun onUpdateDialogShow() {

    }
}

/**
 * Intent extra read in onCreate to fill outGradeId; start() does not set it.
 */
private const val KEY_GRADE_ID = "grade_id"
