/*
 * A TV card view that shows a program entity's image, title, lock badge, "last" badge and an
 * optional exercise button, and routes clicks by login state, VIP permission and isState. The init
 * block inflates the layout and wires top_view to onFocusChange. bind() then fills the card, sets
 * both click listeners and, only when hasTest is true, also wires tv_exercise to onFocusChange.
 * Both focusable children share leanbackRegistered so that FocusUtil.focusIn and focusOut run once
 * per stay of focus inside the card. findViewCached memoizes id lookups for the less-used
 * children.
 */
package com.dalsaria.education.ui.main.toprec.eight

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.MarqueeTextView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.R.color
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.detail.JumpTransitActivity
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.pay.JumpVipActivity
import com.dalsaria.education.ui.pay.model.VipPayFromType
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.UserVipUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.image.RoundedBitmapTransform
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.layout.GonFrameLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.main.home.PageProgramEntity
import com.tendcloud.dot.DotOnclickListener

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so both layout inflation
 * and plain code can build the card.
 */
class MainTopRecEightItemView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0
) : GonConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener{

    private val bgImage: ImageView
    private val titleView: MarqueeTextView
    private val exerciseView: GonTextView
    private val topView: View
    /**
     * Last entity passed to bind; onFocusChange reads its hasTest to pick the title's corner
     * shape, and it stays null until the first non-null bind.
     */
    var item: PageProgramEntity? = null
    /**
     * Created lazily on the first findViewCached call and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.item_reclist_eight, this)
        bgImage = findViewById(R.id.iv_class_bg)!!
        titleView = findViewById(R.id.tv_title)!!
        exerciseView = findViewById(R.id.tv_exercise)!!
        topView = findViewById(R.id.top_view)!!
        // top_view is focusable for every card, while tv_exercise becomes focusable only in bind
        // when the entity has a test.
        topView.onFocusChangeListener = this;
        topView.isFocusable = true;
        // Only the last two radius arguments get 14 design units scaled to the screen width; bind
        // replaces this background on every call.
        exerciseView.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_deep_bg), 0F, 0F, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat())
        // The tag lets the focus handler recolor the title through v.tag, and it checks the tag's
        // type before using it.
        topView.tag = titleView
        clipChildren = false
        clipToPadding = false

        (findViewCached(R.id.lastTv) as GonTextView).background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_lights),0f,ScreenAdapter.scaleWidth(8).toFloat(),ScreenAdapter.scaleWidth(8).toFloat(),0f)
    }

    /**
     * True from FocusUtil.focusIn until the matching focusOut; keeping it shared lets focus move
     * between top_view and tv_exercise without a second focusIn.
     */
    private var leanbackRegistered: Boolean = false

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(v==null) return
        when(v.id){
            R.id.top_view ->{
                if (hasFocus) {
                    if (!leanbackRegistered) {
                        FocusUtil.focusIn(this@MainTopRecEightItemView)
                        leanbackRegistered = true
                    }
                    // With a test, the title sits above the exercise button, so it gets radius 0;
                    // without one, it is the card's bottom edge and keeps the rounded last two
                    // corners.
                    if(v.tag is TextView){
                        (v.tag as TextView).setTextColor(DisplayUtil.getColorById(R.color.text_focused))
                        if(item?.hasTest == true){
                            (v.tag as TextView).background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_deep), 0F)
                        }else{
                            (v.tag as TextView).background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_deep), 0F, 0F, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat())
                        }
                    }


                    // Switches to marquee after a 100 ms delay and tells the title's child-focus
                    // listener, which bind sets to enable horizontal scrolling.
                    titleView.postDelayed({
                        titleView.ellipsize = TextUtils.TruncateAt.MARQUEE
                        titleView.childFocusListener.onChildFocus(true)
                    }, (100).toLong())
                } else {
                    // If focus left top_view for the exercise button, focusOut is skipped and the
                    // card stays registered; it runs only when neither child holds focus.
                    val gonView = findViewCached(R.id.tv_exercise) as GonTextView
                    if(!gonView.hasFocus()) {
                        FocusUtil.focusOut(this@MainTopRecEightItemView)
                        leanbackRegistered = false
                    }
                    if(v.tag is TextView) {
                        (v.tag as TextView).setTextColor(DisplayUtil.getColorById(color.white))
                        if(item?.hasTest == true){
                            (v.tag as TextView).background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_deep_bg),0f)
                        }else{
                            (v.tag as TextView).background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_deep_bg), 0F, 0F, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat())
                        }
                    }
                    // Restores end ellipsis and stops horizontal scrolling after the same 100 ms
                    // delay used on focus gain.
                    titleView.postDelayed({
                        titleView.ellipsize = TextUtils.TruncateAt.END
                        titleView.childFocusListener.onChildFocus(false)
                    }, (100).toLong())
                }
            }
            // Only reachable when bind saw hasTest true, since only then is this view given this
            // listener.
            R.id.tv_exercise ->{
                if (hasFocus) {
                    if (!leanbackRegistered) {
                        FocusUtil.focusIn(this@MainTopRecEightItemView)
                        leanbackRegistered = true
                    }
                    var textView = v as TextView
                    textView.setTextColor(DisplayUtil.getColorById(R.color.text_focused))
                    textView.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_deep), 0F, 0F, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat())
                } else {
                    // The mirror of the top_view check: focusOut runs only if top_view has not
                    // taken the focus.
                    val gonView = findViewCached(R.id.top_view) as GonFrameLayout
                    if(!gonView.hasFocus()) {
                        FocusUtil.focusOut(this@MainTopRecEightItemView)
                        leanbackRegistered = false
                    }
                    var textView = v as TextView
                    textView.setTextColor(DisplayUtil.getColorById(color.white))
                    textView.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_deep_bg), 0F, 0F, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat())
                }
            }
        }
    }

    fun bind(entity: PageProgramEntity?, transform: RoundedBitmapTransform?) {
        // A null entity leaves the previous content, listeners and item untouched.
        if (entity == null) return
        // Snapshot taken at bind time; the top click listener uses this value, while the exercise
        // listener reads the user again at click time.
        val userInfo = TV_application.getInstance().userInfo
        item = entity
        ImageLoader.loadTransformed(entity.image, bgImage, transform)
        titleView.text = entity.title
        // Reads entity.isVip when clicked, so it sees the value set further down in bind. For
        // example, logged in, not VIP, isState 2 and isBrand true opens the VIP page with the
        // category and "1".
        topView.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
            if (userInfo != null && userInfo.isLogin) {
                if (entity.isVip) {
                    JumpTransitActivity.start(context, entity.aid.toString(), entity.position?:"")
                } else {
                    // isState 0 or 1 opens the content even without VIP; any other state leads to
                    // the VIP purchase page.
                    if (entity.isState == 0 || entity.isState == 1) {
                        JumpTransitActivity.start(context, entity.aid.toString(), entity.position?:"")
                    } else {
                        //判断是否为品牌课程
                        if (entity.isBrand) {
                            JumpVipActivity.start(context, VipPayFromType.FROM_MAIN_SUBJECT.getCode(),entity.category.toString(),null,"1")
                        } else {
                            JumpVipActivity.start(context,VipPayFromType.FROM_MAIN_SUBJECT.getCode())
                        }
                    }
                }
            } else {
                // Logged-out users can still open isState 0 or 1 content; anything else sends them
                // to login.
                if (entity.isState == 0 || entity.isState == 1) {
                    JumpTransitActivity.start(context, entity.aid.toString(), entity.position?:"")
                } else {
                    LoginActivity.start(context)
                }
            }
        }))

        exerciseView.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
            val ids = arrayListOf<String>()
            // With null questionIds the click does nothing at all.
            if (entity.questionIds != null) {
                entity.questionIds.forEach {
                    // Each id is passed through toInt before being stored as text for the
                    // wrong-book screen.
                    ids.add(it.toInt().toString())
                }
                if (entity.isState == 0 || entity.isState == 1) {
                    // paperId and title are asserted non-null here, so a null either one throws on
                    // click.
                    WrongBookActivity.start(context, entity.paperId!!, entity.title!!,ids,0)
                }else{
                    // Read fresh here, so a login made after bind counts for the exercise button.
                    val userInfo = TV_application.getInstance().userInfo
                    if (userInfo != null && userInfo.isLogin) {
                        WrongBookActivity.start(context, entity.paperId!!, entity.title!!,ids,0)
                    } else {
                        LoginActivity.start(context)
                    }
                }
            }
        }))
        exerciseView.tag = entity.hasTest
        // isPay 1 is free content and never shows the lock.
        if (entity.isPay == 1) {
            //免费
            (findViewCached(R.id.iv_lock) as GonImageView).visibility = View.INVISIBLE
        } else {
            //付费
            if (userInfo != null && userInfo.isLogin) {
                //登录
                //判断是否需要观看
                entity.isVip = UserVipUtil.hasVipPermission(entity.category.toString(), userInfo.grade_id)
                // The lock shows only when the user lacks permission and isState is neither 0 nor
                // 1.
                if (!entity.isVip) {
                    //没权限观看
                    if (entity.isState == 1 || entity.isState == 0) {
                        (findViewCached(R.id.iv_lock) as GonImageView).visibility = View.INVISIBLE
                    } else {
                        (findViewCached(R.id.iv_lock) as GonImageView).visibility = View.VISIBLE
                    }
                } else {
                    //不需要观看
                    (findViewCached(R.id.iv_lock) as GonImageView).visibility = View.INVISIBLE
                }
            } else {
                //未登录
                if (entity.isState == 1 || entity.isState == 0) {
                    (findViewCached(R.id.iv_lock) as GonImageView).visibility = View.INVISIBLE
                } else {
                    (findViewCached(R.id.iv_lock) as GonImageView).visibility = View.VISIBLE

                }
            }
        }

        // Links up/down focus between the two children so the remote can reach the button; the
        // else branch clears both links and the listener, because the view may be reused.
        if(entity.hasTest){
            exerciseView.show()
            // Height 60 in the layout library's design units.
            exerciseView.setGonHeight(60)
            exerciseView.nextFocusUpId = R.id.top_view
            topView.nextFocusDownId = R.id.tv_exercise
            titleView.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_deep_bg), 0F, 0F, 0F, 0F)
            exerciseView.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_deep_bg), 0F, 0F, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat())
            exerciseView.setTextColor(DisplayUtil.getColorById(color.white))

            exerciseView.onFocusChangeListener = this@MainTopRecEightItemView
            exerciseView.isFocusable = true;
        }else{
            exerciseView.onFocusChangeListener = null;
            exerciseView.hide()
            exerciseView.isFocusable = false;
            topView.nextFocusDownId = View.NO_ID
            exerciseView.nextFocusUpId = View.NO_ID
            exerciseView.background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.no_color))
            exerciseView.setTextColor(DisplayUtil.getColorById(R.color.no_color))
            titleView.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.color_deep_bg), 0F, 0F, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat())
        }
        // Reset because a reused card may still be in marquee mode from an earlier focus.
        titleView.ellipsize = TextUtils.TruncateAt.END

        // Replaced on every bind; the focus handler calls it through childFocusListener after its
        // delay.
        titleView.setOnChildFocusListener(object : MarqueeTextView.OnChildFocusListener{
            override fun onChildFocus(hasFocuse: Boolean) {
                titleView.setHorizontallyScrolling(hasFocuse)
            }
        })
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if(entity.isLast){
            (findViewCached(R.id.lastTv) as GonTextView).visibility = View.VISIBLE
        }else{
            (findViewCached(R.id.lastTv) as GonTextView).visibility = View.INVISIBLE
        }
    }


    /**
     * Looks up each id once and then returns the same view; the !! throws if the id is not in this
     * card's hierarchy, so only ids from item_reclist_eight should be passed.
     */
    fun findViewCached(i: Int) :View? {
        if(viewCache==null) viewCache = hashMapOf()
        if (viewCache!![i]==null) {
            viewCache!![i] = findViewById(i)!!
        }
        return viewCache!![i]
    }

}
