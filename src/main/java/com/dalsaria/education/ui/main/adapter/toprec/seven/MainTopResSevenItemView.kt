/*
 * Binds one course entity to a focusable card: titles, description, a progress bar with
 * percentage, a status icon, a background image and an optional practice button. Focus on the card
 * body starts or stops the grade marquee through delayed posts, and focus on the practice button
 * swaps its background color; both paths then call FocusUtil. Each non-null setData replaces both
 * click listeners, so they hold the bean of the last bind.
 */
package com.dalsaria.education.ui.main.adapter.toprec.seven

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.MarqueeTextView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.main.MainActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolCourseEntity
import com.renvenia.provider.support.router.Router
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.view_main_rec_8.view.*

/**
 * 教材同步
 */
class MainTopResSevenItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GonConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener {
    private val statusIcon: ImageView
    private val classTitle: TextView
    private val gradeText: MarqueeTextView
    private val descText: TextView
    private val progressText: TextView
    private val learnedText: TextView
    private val classBg: ImageView
    private val studyProgress: SeekBar
    // It is looked up by R.id.ll_test, so it is the same view as the synthetic ll_test used for
    // focus, background and show/hide. The click listener is attached through this reference.
    private val testLayout: View
    private val parentView: View
    // Guards the delayed marquee start. It is false while a start post is queued, so repeated
    // focus gains within the delay queue only one start. The init block sets it to true after
    // construction.
    private var focusPending: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_main_rec_8, this)
        setGonPaddingBottom(40)
        setGonPaddingRight(40)
        // Each !! throws NullPointerException during construction if the inflated layout lacks the
        // id.
        statusIcon = findViewById(R.id.tv_status)!!
        classTitle = findViewById(R.id.tv_class_title)!!
        gradeText = findViewById(R.id.tv_grade)!!
        descText = findViewById(R.id.tv_desc)!!
        progressText = findViewById(R.id.tv_progress)!!
        learnedText = findViewById(R.id.tv_learned)!!
        classBg = findViewById(R.id.iv_class_bg)!!
        studyProgress = findViewById(R.id.pb_study)!!
        testLayout = findViewById(R.id.ll_test)!!
        parentView = findViewById(R.id.iv_parent)!!

        testLayout.isFocusable = true
        parentView.isFocusable = true
        // Only the card body and the practice button register this class as their focus listener,
        // so onFocusChange sees just those two ids.
        parentView.onFocusChangeListener = this
        clipChildren = false
        clipToPadding = false
        ll_test.run {
            isFocusable = true
            onFocusChangeListener = this@MainTopResSevenItemView
            background = ShapeDrawables.createRoundedSolid(
                DisplayUtil.getColorById(
                    R.color.color_bd8431
                ),
                ScreenAdapter.scaleWidth(60).toFloat()
            )
        }

        // The marquee scrolls only while this listener passes true. onFocusChange reaches it
        // through getChildFocusListener rather than calling setHorizontallyScrolling itself.
        gradeText.setOnChildFocusListener(object : MarqueeTextView.OnChildFocusListener {
            override fun onChildFocus(focus: Boolean) {
                gradeText.setHorizontallyScrolling(focus)

            }
        })

        this.focusPending = true
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.iv_parent -> {
                if (hasFocus) {
                    if (focusPending) {
                        focusPending = false
                        // Scrolling starts 150 ms after the card body gains focus, and
                        // focusPending turns true again only when this runnable runs.
                        gradeText.postDelayed(object : Runnable {
                            override fun run() {
                                gradeText.getChildFocusListener()
                                    .onChildFocus(true)
                                focusPending = true
                            }
                        }, 150)
                    }
                } else {
                    gradeText.postDelayed(object : Runnable {
                        override fun run() {
                            gradeText.getChildFocusListener()
                                .onChildFocus(false)
                        }
                    }, 100)
                }
            }
            R.id.ll_test -> {
                if (hasFocus) {
                    // Focused uses color_171a25 and unfocused uses color_bd8431, both with the
                    // same scaled 60-unit corner radius, which matches the background set in init.
                    ll_test.background = ShapeDrawables.createRoundedSolid(
                        DisplayUtil.getColorById(
                            R.color.color_171a25
                        ),
                        ScreenAdapter.scaleWidth(60).toFloat()
                    )
                } else {
                    ll_test.background = ShapeDrawables.createRoundedSolid(
                        DisplayUtil.getColorById(
                            R.color.color_bd8431
                        ),
                        ScreenAdapter.scaleWidth(60).toFloat()
                    )
                }
            }
        }
        // This runs for both ids after their own branch, so FocusUtil sees every gain and loss of
        // either view.
        if (hasFocus) {
            FocusUtil.focusIn(v)
        } else {
            FocusUtil.focusOut(v)
        }
    }

    /**
     * 埋点上报
     * 我的课堂
     * @param position
     */
    private fun trackNavClick(entity: HomePrimarySchoolCourseEntity?, position: Int) {
        // With a null entity, the bean is bound with no map entries. model_id and content_id both
        // carry the entity id, and model_position is always 0.
        val dataBean = DataBean("click", "nav_content")
        entity?.run {
            dataBean.map["grades_id"] = TV_application.getInstance().gradeId
            dataBean.map["grades_name"] = gradeName
            dataBean.map["model_id"] = id.toString()
            dataBean.map["model_name"] = "我的课堂"
            dataBean.map["model_position"] = "0"
            dataBean.map["content_position"] = position.toString()
            dataBean.map["content_id"] = id.toString()
            dataBean.map["content_name"] = title
            dataBean.map["cid"] = courseId.toString()
            dataBean.map["source"] = category.toString()
        }
        StatisticsConfig.bindViewData(parentView, "dbjy_home_nav", dataBean)
    }

    fun setData(bean: HomePrimarySchoolCourseEntity?,
        position:Int
    ) {
        // A null bean changes nothing, so the card keeps the text, images and listeners of its
        // previous bind.
        if (bean == null) return

        learnedText.text = "学习进度"

        try {
            // For "75%" the percent sign is dropped, and 75 goes to the bar and to the text as
            // "75%". A null value or one like "75.5%" throws, and the catch leaves the bar, status
            // icon and progress text as they were.
            val progress = bean.completePercent!!.replace("%", "").toInt()
            studyProgress.progress = progress

            if (bean.status == 1) {
                statusIcon.setImageResource(R.drawable.icon_exercising)
            } else {
                statusIcon.setImageResource(R.drawable.icon_exercised)
            }

            progressText.text = progress.toString() + "%"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        classTitle.text = bean.courseName
        descText.text = bean.subTitle
        gradeText.setText(bean.title)

        // The practice button shows only when lastPlay is non-null and hasTest is true.
        if (bean.lastPlay != null) {
            if (bean.hasTest) {
                ll_test.show()
            } else {
                ll_test.hide()
            }
        } else {
            ll_test.hide()
        }
        ImageLoader.loadFitXY(bean.image, classBg)

        // On click, the listener routes by jumpConfig and flags MainActivity for refresh. It then
        // sends a Umeng event for the math, Chinese or English course names (none for others) and
        // reports the nav click with the bound position.
        parentView.setOnClickListener {
            Router.route(context, bean.jumpConfig)
            // This checks the view's own context object, so the flag is set only when that context
            // is the MainActivity instance itself.
            if (context is MainActivity) {
                (context as MainActivity).needRefresh = true
            }
            //教材同步-授课课程点击事件
            when (bean.courseName) {
                "数学" -> {
                    MobclickAgent.onEvent(
                        TV_application.getInstance(),
                        StatEvents.MY_CLASS_MATH
                    )
                }
                "语文" -> MobclickAgent.onEvent(
                    TV_application.getInstance(),
                    StatEvents.MY_CLASS_CHINESE
                )
                "英语" -> MobclickAgent.onEvent(
                    TV_application.getInstance(),
                    StatEvents.MY_CLASS_ENGLISH
                )
            }
           trackNavClick(bean,position)
        }

        testLayout.setOnClickListener {
            // && binds tighter than ||, so this passes for a logged-in user or when isState is 0
            // or 1. Otherwise the login screen opens.
            if (TV_application.getInstance().userInfo != null && TV_application.getInstance().userInfo.isLogin || bean.isState==0
                || bean.isState==1) {
                val ids = ArrayList<String>()
                // With null questionIds the click does nothing. Ids are turned into strings, so
                // [12, 40] becomes ["12", "40"].
                if (bean.questionIds != null) {
                    val size = bean.questionIds!!.size
                    for (i in 0 until size) {
                        ids.add(bean.questionIds!![i].toString() + "")
                    }
                    // paperId and subTitle must be non-null here, as !! throws otherwise. The
                    // Umeng event below is sent only after this start call.
                    WrongBookActivity.start(context, bean.paperId!!, bean.subTitle!!, ids, 0)

                    //教材同步-课堂练习点击事件
                    when (bean.courseName) {
                        "数学" -> MobclickAgent.onEvent(
                            TV_application.getInstance(),
                            StatEvents.MATH_PRACTISE
                        )
                        "语文" -> MobclickAgent.onEvent(
                            TV_application.getInstance(),
                            StatEvents.CHINESE_PRACTISE
                        )
                        "英语" -> MobclickAgent.onEvent(
                            TV_application.getInstance(),
                            StatEvents.ENGLISH_PRACTISE
                        )
                    }
                }
            } else {
                LoginActivity.start(context)
            }
        }
    }
}
