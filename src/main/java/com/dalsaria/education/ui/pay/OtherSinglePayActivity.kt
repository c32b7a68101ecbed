/*
 * Shows a purchase screen for one course and hands the payment to the CymeLia payment SDK.
 * onCreate reads the course and its source from the intent and sends users who are not logged in
 * to LoginActivity. Otherwise it styles the two buttons and fills in the course details. Pressing
 * buy asks the presenter to create an order under a locally generated order number. The presenter
 * answers through onOtherChannelOrderLoaded, which starts the SDK payment and, on callback code
 * -1, asks the presenter to poll for the result; onPayInfoLoaded then clears the order number,
 * reloads user info, shows a success dialog and posts a PayEvent.
 */
package com.dalsaria.education.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.pay.view.PaySuccessDialog
import com.dalsaria.education.ui.pay.view.VipPayHeaderView
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.support.bus.EventBus as RxBusManager
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuy
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.renvenia.provider.dal.util.Md5Utils as MD5Util
import com.zenderex.cymelia.pay.PayDefaultConfig
import cymelia.CymeLia

class OtherSinglePayActivity : BaseActivity(), SinglePayView, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set in onCreate by createViewerComponent().inject(this); because it is lateinit, any read
     * before that throws.
     */
    lateinit var presenter: VipPayPresenter

    /**
     * Read from the "singleBuy" extra, and onCreate finishes the screen when it is missing, so the
     * later !! reads rely on that check.
     */
    private var singleBuy: SingleBuy? = null

    /**
     * Taken from the application in onCreate; the !! reads in bindPayInfo, onPayInfoLoaded and
     * elsewhere depend on the login check there having passed.
     */
    private var userInfo: UserInfoEntity? = null

    /** 订单-参数 */
    private var orderNo: String = ""

    /**
     * 购买页来源
     * */
    private var from: String = "0"

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    companion object Starter {

        fun start(context: Context, data: SingleBuy, from: String) {
            val intent = Intent(context, OtherSinglePayActivity::class.java)
            intent.putExtra("singleBuy", data)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * Builds an order number by MD5-hashing the current time in milliseconds; onClick calls it
     * only while orderNo is empty.
     */
    private fun refreshTime(): String {
        return MD5Util.md5(System.currentTimeMillis().toString())
    }

    @SuppressLint("SetTextI18n")
    private fun bindPayInfo() {
        val vipPayHeaderView = findViewById<VipPayHeaderView>(R.id.singlePayHeader)
        // The header shows the logged-in user's avatar, nickname and grade name.
        vipPayHeaderView!!.setUserInfo(userInfo!!.headimgurl, userInfo!!.nickname, userInfo!!.grade_name)

        ImageLoader.load(singleBuy!!.pic, findViewById<GonImageView>(R.id.singlePayInfoPic))
        // Each line is built as label, full-width colon, value, so highlightLabel can split the
        // colours at that colon.
        findViewById<GonTextView>(R.id.singlePayCourseName)!!.setText(highlightLabel("课程名称：" + singleBuy!!.title))
        findViewById<GonTextView>(R.id.singlePayCoursePrice)!!.setText(highlightLabel("课程价格：" + singleBuy!!.presentPrice + "元"))
        findViewById<GonTextView>(R.id.singlePayCourseUsefulTime)!!.setText(highlightLabel("课程有效期：" + singleBuy!!.indate))
    }

    private fun initViews() {
        ImageLoader.load(singleBuy!!.icon_img, findViewById<GonImageView>(R.id.singlePayBrandIcon))

        // Panel corner radius is 14 scaled by ScreenAdapter.scaleWidth so it follows screen width.
        findViewById<GonConstraintLayout>(R.id.singlePayInfoRoot)!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.grade_guide_gradient_center),
                ScreenAdapter.scaleWidth(14).toFloat())

        // The two buttons get complementary corner radii (buy uses the first and fourth, record
        // the second and third); onFocusChange rebuilds these same shapes on focus loss, so both
        // places must change together.
        findViewById<GonTextView>(R.id.singlePayBuyBt)!!.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.pay_button_bg),
                ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat())
        findViewById<GonTextView>(R.id.singlePayRecordBt)!!.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.pay_button_bg),
                0f, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat(), 0f)
        // The activity itself handles clicks and focus for both buttons and tells them apart by id
        // or view.
        findViewById<GonTextView>(R.id.singlePayRecordBt)!!.setOnClickListener(this)
        findViewById<GonTextView>(R.id.singlePayRecordBt)!!.onFocusChangeListener = this
        findViewById<GonTextView>(R.id.singlePayBuyBt)!!.setOnClickListener(this)
        findViewById<GonTextView>(R.id.singlePayBuyBt)!!.onFocusChangeListener = this
    }

    /**
     * Colours the text up to and including the first full-width colon with pay_text_old and the
     * rest with pay_text_normal. For "课程价格：99元" the colon sits at index 4, so the spans are 0..5
     * and 5..8. With no colon, indexOf gives -1, the first span is empty and the whole text gets
     * the normal colour.
     */
    private fun highlightLabel(originText: String): SpannableString {
        val content = SpannableString(originText)
        val spiltIndex = content.indexOf("：")
        val end = content.length
        content.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.pay_text_old)), 0, spiltIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        content.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.pay_text_normal)), spiltIndex + 1, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_single_pay)

        // Injection must come before bindTo because presenter is lateinit.
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        // A missing "from" falls back to "0", the same as the field's initial value.
        from = intent.getStringExtra("from") ?: "0"
        singleBuy = intent.getSerializableExtra("singleBuy") as SingleBuy?

        if (singleBuy == null) {
            finish()
            return
        }

        userInfo = TV_application.getInstance().userInfo
        // initViews and bindPayInfo run only after this check passes, since both dereference
        // singleBuy and userInfo with !!.
        if (userInfo == null || !userInfo!!.isLogin) {
            LoginActivity.start(this)
            finish()
            return
        } else {
            initViews()
            bindPayInfo()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.singlePayBuyBt -> {
                // The number is kept until onPayInfoLoaded clears it, so repeated presses before a
                // confirmed payment send the same order number.
                if (orderNo.isEmpty()){
                    orderNo = refreshTime()
                }
                presenter.createOrder(singleBuy!!.aid!!, "", orderNo, "2", from)
            }
            // The record button opens RecordActivity with a fixed "1007" argument.
            R.id.singlePayRecordBt -> RecordActivity.startRecord(this, "1007")
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // A focused button gets a left-to-right gradient and the focused text colour.
        if (hasFocus) {
            view.background = ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(14).toFloat(),
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    DisplayUtil.getColorById(R.color.pay_gradient_start),
                    DisplayUtil.getColorById(R.color.pay_red))
            if (view is TextView) {
                view.setTextColor(DisplayUtil.getColorById(R.color.pay_text_focused))
            }
            FocusUtil.focusIn(view)
            // Bringing the view to the front keeps the focused button drawn above its neighbour.
            view.bringToFront()
        } else {
            // Restores the exact unfocused shapes from initViews. Other views keep their
            // background but still get the normal text colour and focusOut.
            if (view == findViewById<GonTextView>(R.id.singlePayBuyBt)) {
                view.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.pay_button_bg),
                    ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat())
            } else if (view == findViewById<GonTextView>(R.id.singlePayRecordBt)) {
                view.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.pay_button_bg),
                        0f, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat(), 0f)
            }
            if (view is TextView) {
                view.setTextColor(DisplayUtil.getColorById(R.color.pay_text_normal))
            }
            FocusUtil.focusOut(view)
        }
    }

    /**
     * This and the other empty SinglePayView callbacks ignore those presenter events on this
     * screen.
     */
    override fun showToast4(messageStr: String?) {

    }

    override fun onVipListLoaded(entityList: List<PayVipListData>) {
    }

    override fun onGradeLoaded(data: UserGradeDataEntity?) {

    }

    /**
     * Called once the presenter reports the payment info.
     */
    override fun onPayInfoLoaded(entity: PayVipPayInfoEntity?) {
        // Clearing the number makes the next buy press generate a fresh one.
        orderNo = ""
        presenter.loadUserInfo(userInfo!!.userid.toString(), userInfo!!.token)
        showPayDialog()
        RxBusManager.getInstance().post(PayEvent(1, 1))
    }

    override fun onDataEmpty() {

    }

    override fun onPayChecked(entity: PayVipPayInfoEntity?) {

    }

    override fun showPollError() {

    }

    override fun showTimeoutError() {

    }

    override fun showQrExpired() {

    }

    override fun onOtherChannelOrderLoaded(entity: PayOtherChannelOrderInfoEntity?) {
        // Only status 1 starts a payment; any other status leaves the screen unchanged.
        if (entity!!.status == 1){
            val option = PayDefaultConfig.PayBuilder()
                .setOrderNumber(entity.order!!.orderno)
                .setProductDesc(entity.order!!.desc)
                .setProductId(entity.order!!.goods_id)
                .setProductPrice(entity.order!!.pay_price)
                .setProductName(entity.order!!.title)
                .setPayCallback { code, message ->
                    when(code){
                        -1 -> {
                            // Polls with the orderNo field, the locally generated number that was
                            // sent to createOrder, not the number returned in entity.order; other
                            // callback codes do nothing here.
                            presenter.pollPayResult(orderNo)
                        }
                    }
                }
                .build()
            // Starts the SDK payment with this activity and the built order options.
            CymeLia.getInstance().pay(this, option)
        }
    }

    /**
     * Only onPayInfoLoaded calls this, after a payment has been confirmed.
     */
    private fun showPayDialog() {
        var paySuccessDialog = PaySuccessDialog(this, "2")
        paySuccessDialog.show()
    }

}
