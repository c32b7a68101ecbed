/*
 * Builds the home-screen title bar for a D-pad-driven TV layout and routes focus, click and key
 * events for its controls through this one view. Focus changes swap each control between a focused
 * look and an idle rounded look, and on the VIP button they also start and stop a delayed marquee
 * of the tip text through the shared runnable and the vipDescRunning and descFirstFocus flags.
 * Clicks open other screens and record analytics events. The host pushes state in through
 * setUserInfo, setGradeEntity, selectGrade and setBuyViewText, and selectGrade needs
 * setGradeEntity first so the tip lookup has a list to search. Repeated child lookups go through
 * the lazy cache in findChildView.
 */
package com.dalsaria.education.ui.main.view

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.MarqueeTextView
import com.dalsaria.education.common.view.TextViewGradient
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduRelativeLayout
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding
import com.dalsaria.education.common.view.baseView.EduView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.ui.base.event.GradeSelectedEvent
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.main.MainActivity
import com.dalsaria.education.ui.main.child.MainGradeSelectDialog
import com.dalsaria.education.ui.mine.MineActivity
import com.dalsaria.education.ui.pay.JumpVipActivity
import com.dalsaria.education.ui.pay.model.VipPayFromType
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.search.SearchActivity
import com.dalsaria.education.ui.study.report.StudyReportActivity2
import com.dalsaria.education.util.AppBootstrap
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.DisplayUtil as ResUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.education.wxapi.WXEntryActivity
import com.dalsaria.gonzalez.layout.GonLinearLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.TipListEntity
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.tendcloud.dot.DotOnclickListener
import com.umeng.analytics.MobclickAgent

/**
 * Acts as the focus, click and key listener for its own children, so each callback branches on
 * which child raised it.
 */
class MainTitleView : EduRelativeLayout, View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

    @JvmOverloads
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Every constructor is followed by the init block, so initViews runs however the view is
     * inflated or created in code.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Posted 800 ms after the VIP button gains focus. It starts horizontal scrolling and drops the
     * gradient only if focus is still there, because vipDescRunning is cleared on blur. It always
     * resets descFirstFocus so the next focus gain can schedule it again.
     */
    private val runnable: () -> Unit = {
        if (vipDescRunning) {
            vipDescTv.childFocusListener.onChildFocus(true)
            vipDescTv.setTextGradient(false)

        }
        descFirstFocus = true
    }

    private lateinit var userPicIv: GonImageView
    private lateinit var searchBtn: GonImageView
    private lateinit var userCenterTv: TextView
    private lateinit var buyViewTv: TextView
    private lateinit var userGradeTv: TextView
    private lateinit var vipDescTv: TextViewGradient
    /**
     * Supplied by setGradeEntity. While null, the grade dialog does not open and findTipByGrade
     * finds no tip.
     */
    private var gradeEntity : UserGradeDataEntity? = null
    private lateinit var recordIv : ImageView
    private lateinit var changeGradeIv: ImageView
    /**
     * Set only when findTipByGrade finds a match, so a grade without a tip keeps the previous
     * grade's tip.
     */
    private  var currentTip: TipListEntity? =null
    private lateinit var userLL: LinearLayout
    private  lateinit var reportLl :LinearLayout
    private  lateinit var vipParent: ConstraintLayout
    /**
     * Written only by setUserInfo. It selects the login or profile target on click, whether the
     * avatar icon is swapped on focus, and where selectGrade stores a fallback grade.
     */
    private var loggedIn = false
    /**
     * Created on first use by findChildView and keyed by resource id.
     */
    private var viewCache : HashMap<Int, View?>? = null
    /**
     * True from the VIP button's focus gain until its blur, so a pending runnable can tell whether
     * focus is still there.
     */
    private var vipDescRunning = false
    /**
     * Blocks a second marquee post while one is pending. It is cleared on focus gain and set again
     * by the runnable.
     */
    private var descFirstFocus =true
    init {
        initViews()
    }

    private fun initViews() {
        // Passing this as the root attaches the layout's children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.view_main_title, this)
        // Each !! makes construction fail at once if the layout lacks the id.
        userGradeTv = findViewById(R.id.view_main_title_user_grade_tv)!!
        userPicIv = findViewById(R.id.view_main_title_user_pic_iv)!!
        searchBtn = findViewById(R.id.main_search)!!
        userCenterTv = findViewById(R.id.view_main_title_user_center_tv)!!
        buyViewTv = findViewById(R.id.view_main_title_buy_vip_tv)!!
        changeGradeIv = findViewById(R.id.iv_change_grade)!!
        recordIv = findViewById(R.id.main_study_record)!!
        vipDescTv =findViewById(R.id.tv_vip_desc)!!
        userLL = findViewById(R.id.ll_login)!!
        reportLl = findViewById(R.id.ll_report)!!
        vipParent = findViewById(R.id.cl_buy_vip_parent)!!
        (findChildView(R.id.iv_main_bestv_logo)as GonImageView).setImageResource(AppBootstrap.getBannerResId())
        // Radius-30 rounded background in the normal control colour. onFocusChange restores this
        // same idle look on blur.
        searchBtn.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 30))
        recordIv.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 30))
        userLL.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 30))
        reportLl.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 30))
        vipParent.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 30))
        userPicIv.setBackground(
                DisplayUtil.getDrawableById(R.drawable.main_title_avatar_normal))
        userCenterTv.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 30))
        userGradeTv.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 30))
        // The marquee is turned on and off only through this listener: true enables horizontal
        // scrolling and false disables it. It is driven by the runnable and by the delayed post on
        // blur.
        vipDescTv.setOnChildFocusListener(object : MarqueeTextView.OnChildFocusListener {
            override fun onChildFocus(bl: Boolean) {
                vipDescTv.setHorizontallyScrolling(bl)
            }
        })
        // All these controls share onFocusChange, which compares the view by identity to pick
        // icons and colours.
        searchBtn.onFocusChangeListener = this
        recordIv.onFocusChangeListener =this
        userLL.onFocusChangeListener =this
        userGradeTv.onFocusChangeListener =this
        vipParent.onFocusChangeListener = this
        reportLl.onFocusChangeListener = this
        // Each click listener is obtained from DotOnclickListener with this view as the target.
        // onClick then tells the controls apart by id.
        searchBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        searchBtn.setOnKeyListener(this)
        recordIv.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        recordIv.setOnKeyListener(this)
        userLL.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        userLL.setOnKeyListener(this)
        userGradeTv.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        userGradeTv.setOnKeyListener(this)
        (findChildView(R.id.cl_buy_vip_parent) as EduConstraintLayout).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        (findChildView(R.id.cl_buy_vip_parent) as EduConstraintLayout).setOnKeyListener(this)
        reportLl.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        reportLl.setOnKeyListener(this)
        (findChildView(R.id.ll_login) as GonLinearLayout).setOnKeyListener(this)
        (findChildView(R.id.ll_login) as GonLinearLayout).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        (findChildView(R.id.ll_login) as GonLinearLayout).onFocusChangeListener = this
    }


    /**
     * Does nothing until setGradeEntity has supplied data.
     */
    private fun showGradeDialog(){
        gradeEntity?.let { MainGradeSelectDialog.show(context, it) }
    }

    /**
     * Dispatches on the clicked view's id. Each branch opens a screen and records one or more
     * analytics events.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.cl_buy_vip_parent->{
                RequestRepository.requestSingle("click_button_by1")
                JumpVipActivity.start(context, VipPayFromType.FROM_MAIN_BUTTON.getCode())
                MobclickAgent.onEvent(TV_application.getInstance(), StatEvents.PRIMARY_HOME_VIP)
                StatisticsConfig.bindViewData(vipParent,"dbjy_home_top", DataBean("click","vip"))
            }
            R.id.ll_login -> {
                // A logged-in user goes to the profile screen. Otherwise the user is sent to sign
                // in.
                if (loggedIn) {
                    RequestRepository.requestSingle("click_button_my")
                    MineActivity.start(context)
                    MobclickAgent.onEvent(TV_application.getInstance(), StatEvents.PRIMARY_HOME_PERSONAL)
                    // The flag is set only when the context is the MainActivity itself. A wrapped
                    // context skips it.
                    if (context is MainActivity) {
                        (context as MainActivity).needRefresh = true
                    }
                    StatisticsConfig.bindViewData(findChildView(R.id.ll_login) as GonLinearLayout,"dbjy_home_top", DataBean("click","personal"))

                }else{
                    // touch-mode devices sign in through the WeChat entry screen
                    if (ResUtil.isInTouchMode()) {
                        val it = Intent(context, WXEntryActivity::class.java)
                        context.startActivity(it)
                    } else {
                        LoginActivity.start(context)
                    }
                    StatisticsConfig.bindViewData(findChildView(R.id.ll_login) as GonLinearLayout,"dbjy_home_top", DataBean("click","head"))
                }


            }
            R.id.ll_report->{
                StudyReportActivity2.start(context)
                RequestRepository.requestSingle("click_learning_report")
            }

            R.id.main_search -> {
                SearchActivity.start(context)
                MobclickAgent.onEvent(TV_application.getInstance(), StatEvents.PRIMARY_HOME_SEARCH)
                StatisticsConfig.bindViewData(searchBtn,"dbjy_home_top", DataBean("click","search"))

            }
            R.id.main_study_record -> {
                // The "1001" argument is passed to RecordActivity as is.
                RecordActivity.startRecord(context,"1001")

            }
            // The analytics events are still recorded when showGradeDialog opens nothing because
            // gradeEntity is null.
            R.id.view_main_title_user_grade_tv -> {
                RequestRepository.requestSingle("click_button_select")
                showGradeDialog()
                MobclickAgent.onEvent(TV_application.getInstance(), StatEvents.PRIMARY_HOME_CHANGE_GRADE)
                StatisticsConfig.bindViewData(userGradeTv,"dbjy_home_top", DataBean("click","grades"))
            }
        }
    }

    /**
     * Besides real focus events, setUserInfo calls this directly with userLL's current focus state
     * to repaint it after a login change.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // focused look: highlighted background, icons and text colours
            v.setBackground(ThemeDrawables.createGradientBackground(30))
            if(v == searchBtn){
                searchBtn.setImageResource(R.drawable.main_title_search_focused)

            }else if(v == recordIv){
                recordIv.setImageResource(R.drawable.main_title_record_focused)
            }else if (v == userLL) {
                // The avatar icon is swapped only when logged out, so a loaded profile picture is
                // left in place.
                if(!loggedIn){
                    userPicIv.setImageResource(R.drawable.main_title_avatar_focused)
                }
                (findChildView(R.id.tv_login) as EduTextViewRemovePadding).setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
            } else if (v == userGradeTv) {
                changeGradeIv.setImageResource(R.drawable.main_title_grade_focused)
                userGradeTv.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
            }else if (v==reportLl){
                (findChildView(R.id.iv_report)as GonImageView).setImageResource(R.drawable.main_title_report_focused)
            }else if (v ==vipParent){
                // the tip marquee starts only once, shortly after the first focus
                if (descFirstFocus){
                    // Clearing the flag before posting means further focus gains within the 800 ms
                    // do not post the runnable again.
                    descFirstFocus = false
                    vipDescTv.postDelayed(runnable, 800)
                    vipDescRunning = true

                }
                buyViewTv.setTextColor(DisplayUtil.getColorById(R.color.vip_text_focused))
                (findChildView(R.id.iv_vip_bg)as GonImageView).setBackgroundResource(R.drawable.main_title_vip_bg_focused)
                // Replaces the generic gradient set above with the VIP colours. All four corner
                // radii use the same value, 30 scaled by ScreenAdapter.scaleHeight.
                v.setBackground(ShapeDrawables.createTopLeftGradient(DisplayUtil.getColorById(R.color.vip_gradient_start),
                        DisplayUtil.getColorById(R.color.vip_gradient_end),
                        ScreenAdapter.scaleHeight(30).toFloat(),ScreenAdapter.scaleHeight(30).toFloat(),
                        ScreenAdapter.scaleHeight(30).toFloat(),ScreenAdapter.scaleHeight(30).toFloat()))
                (findChildView(R.id.maskBg) as EduView).visibility = View.VISIBLE


            }
        }else{
            // idle look
            v.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 30))

            // Idle looks mirror the focused branches one for one.
            if(v == searchBtn){
                searchBtn.setImageResource(R.drawable.main_title_search_normal)
            }else if(v == recordIv){
                recordIv.setImageResource(R.drawable.main_title_record_normal)
            }else if (v == userLL) {
                if(!loggedIn){
                    userPicIv.setImageResource(R.drawable.main_title_avatar_normal)
                }
                (findChildView(R.id.tv_login) as EduTextViewRemovePadding).setTextColor(DisplayUtil.getColorById(R.color.text_normal))
            } else if (v == userGradeTv) {
                changeGradeIv.setImageResource(R.drawable.main_title_grade_normal)
                userGradeTv.setTextColor(DisplayUtil.getColorById(R.color.text_normal))
            }else if (v==reportLl){
                (findChildView(R.id.iv_report)as GonImageView).setImageResource(R.drawable.main_title_report_normal)
            }else if (v ==vipParent){
                (findChildView(R.id.iv_vip_bg)as GonImageView).setBackgroundResource(R.drawable.main_title_vip_bg_normal)
                buyViewTv.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
                // Clearing this makes a runnable that is still pending skip starting the scroll.
                vipDescRunning  = false
                // Stops scrolling and restores the gradient 100 ms after blur. Example: focus at 0
                // ms starts the scroll at 800 ms, and a blur at 2000 ms stops it at 2100 ms.
                vipDescTv.postDelayed(object : Runnable {
                    override fun run() {
                        vipDescTv.childFocusListener.onChildFocus(false)
                        vipDescTv.setTextGradient(true)
                    }
                }, 100)
                (findChildView(R.id.maskBg) as EduView).visibility = View.INVISIBLE


            }
        }
    }

    /**
     * Handles only key-down events. Up from any title control is passed to
     * FocusUtil.onVerticalEdge and consumed. Right on the report button and left on the search
     * button are treated as horizontal edges. Every other key returns false, so default focus
     * movement applies.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event!=null && event.action == KeyEvent.ACTION_DOWN){
            when(keyCode){
                KeyEvent.KEYCODE_DPAD_UP ->{
                    FocusUtil.onVerticalEdge(v)
                    return  true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT ->{
                    if (v !=null && v.id == R.id.ll_report){
                        FocusUtil.onHorizontalEdge(v)
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT ->{
                    if (v !=null && v.id == R.id.main_search){
                        FocusUtil.onHorizontalEdge(v)
                        return true
                    }
                }
            }
        }
        return false
    }



    /**
     * Only the exact string "1" selects the renewal label and the delayed-VIP tip. null or any
     * other value selects the purchase label and buyVipTip. The tip text is left unchanged while
     * no tip has been found.
     */
    fun setBuyViewText(isBigVip: String?) {
        if (TextUtils.equals(isBigVip, "1")) {
            buyViewTv.text="会员续期"
        } else {
            buyViewTv.text="购买会员"

        }
        currentTip?.let {
            (findChildView(R.id.tv_vip_desc)as TextViewGradient).text=(if (isBigVip == "1") it.delayVipTip else it.buyVipTip)
        }
    }

    /**
     * Requesting focus moves focus onto the grade text, which triggers its focused look through
     * onFocusChange.
     */
    fun setGrade(grade: String) {
        userGradeTv.text=grade
        userGradeTv.requestFocus()
    }

    fun setGradeEntity(userGradeDataEntity: UserGradeDataEntity?) {
        gradeEntity = userGradeDataEntity
    }

    fun setTime(time : String){
        (findChildView(R.id.tv_current_time)as EduTextViewRemovePadding).text=(time)
    }

    /**
     * Counts as logged in only when userInfo is non-null and isLogin() holds. In that case the
     * avatar is loaded from headimgurl, with the normal avatar as placeholder.
     */
    fun setUserInfo(userInfo: UserInfoEntity?) {
        if (userInfo!=null &&userInfo.isLogin()){
            loggedIn = true
            val url = userInfo.headimgurl
            ImageLoader.loadCenterCropApp(url,userPicIv , R.drawable.main_title_avatar_normal)

           if (!CollectionUtils.isEmpty(userInfo.vipinfo)){
               buyViewTv.text="购买会员"
            }else{
               buyViewTv.text="购买会员"
            }
           // A null or empty nickname leaves the greeting as the bare prefix.
           if (userInfo.nickname.isNullOrEmpty()){
               (findChildView(R.id.tv_login) as EduTextViewRemovePadding).text="Hey,"
           }else{
               (findChildView(R.id.tv_login) as EduTextViewRemovePadding).text="Hey,"+userInfo.nickname
           }
        }else {
            // The logged-out path resets the avatar icon and the greeting, and makes the login
            // block focusable.
            loggedIn = false
            userPicIv.setImageResource(R.drawable.main_title_avatar_normal)
            (findChildView(R.id.ll_login) as GonLinearLayout).isFocusable =true
            buyViewTv.text="购买会员"
            (findChildView(R.id.tv_login) as EduTextViewRemovePadding).text = "Hey,请登录"
        }
        // The block is repainted to match the new login state, except when userInfo is present but
        // grade_id is empty. In that case no repaint happens. If the check throws, the exception
        // is printed and the repaint still runs.
        if (userInfo != null) {
            try {
                if (!TextUtils.isEmpty(userInfo.grade_id)) {
                    onFocusChange(userLL,(userLL.hasFocus()))
                }
            }catch (e :Exception){
                e.printStackTrace()
                onFocusChange(userLL,(userLL.hasFocus()))

            }
        } else {
            onFocusChange(userLL,(userLL.hasFocus()))
        }

    }

    /**
     * Linear scan of gradeEntity's tip list in which the first tip with an equal grade_id wins. A
     * null list or no match leaves currentTip unchanged.
     */
    private fun findTipByGrade(gradeId :String?){
        var tipList = gradeEntity?.tipList
        if (tipList!=null) {
            for (t in tipList) {
                if (t.grade_id == gradeId) {
                    currentTip = t
                    break
                }
            }
        }
    }

    /**
     * Searches every line's items for gradeId. On a match it shows that title, focuses it, looks
     * up its tip and returns without touching stored state.
     */
    fun selectGrade(gradeId: String?, data: UserGradeDataEntity) {

        for (l in data.lines){
            for (item in l.items){
                if (item.id == gradeId){
                    setGrade(item.title)
                    findTipByGrade(gradeId)

                    return
                }
            }
        }
        // grade not found: fall back to the first grade of the first non-empty line
        for (l in data.lines){
            if (CollectionUtils.isEmpty(l.items)){
                continue
            }
            // Logged out, the fallback grade goes to shared preferences with an empty course id.
            // Logged in, it is written into the user info, which is then passed to switchUser.
            if (!loggedIn){
                SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, l.items[0].id)
                SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_NAME, l.items[0].title)
                SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_COURSE_ID,"")
            }else{
                val userInfo = TV_application.getInstance().getUserInfo()
                userInfo.grade_id = l.items[0].id
                userInfo.course_id = ""
                userInfo.grade_name = l.items[0].title
                TV_application.getInstance().switchUser(userInfo.userid, userInfo)
            }
            // The event carries the fallback id, an empty course id, the full data and
            // needChangeGrade set to true. The title itself is not updated here.
            EventBus.getInstance().post(GradeSelectedEvent(l.items[0].id,"").apply {
                setGradeDataEntity(data)
                setNeedChangeGrade(true)
            })
            break
        }

    }

    /**
     * Each id is looked up once and kept in viewCache. A null result is stored but treated as a
     * miss, so a missing id is searched again on every call.
     */
    fun findChildView(resId : Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

}
