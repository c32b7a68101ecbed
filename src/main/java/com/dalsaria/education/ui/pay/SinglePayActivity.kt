/*
 * Shows a purchase screen for one course on a key-driven screen: it reads the course from the
 * launching intent, requires a logged-in user, shows the course details and a payment QR code, and
 * has the presenter poll for the payment result. One trade number is kept in tradeNo and reused
 * each time the QR code is rebuilt, until the presenter reports a payment and the number is
 * cleared. Poll errors, timeouts and expiry put the QR view into an error state, and OK or Enter
 * then rebuilds the code. Two buttons open the purchase records and the agreement page, and their
 * look changes with focus.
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
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.pay.view.PaySuccessDialog
import com.dalsaria.education.ui.pay.view.VipPayHeaderView
import com.dalsaria.education.ui.pay.view.VipPayQrCodeItemView
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.ui.web.CommonWebViewActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.GoodsQrCodeUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuy
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.Md5Utils as MD5Util
import com.renvenia.provider.support.bus.EventBus as AppEventBus
import com.tendcloud.dot.DotOnclickListener
import javax.inject.Inject

class SinglePayActivity : BaseActivity(), SinglePayView, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * The course being bought; onCreate finishes the screen when it is absent, so the later !!
     * uses rely on it being set.
     */
    private var singleBuy: SingleBuy? = null
    /**
     * Logged-in user taken in onCreate; the header, and the user reload after payment, read it
     * with !!.
     */
    private var userInfo: UserInfoEntity? = null
    /**
     * Falls back to "0" when the intent has no "from" extra, and is passed into every generated QR
     * code.
     */
    private var fromSource = "0"
    /**
     * An empty value means no trade number yet; refreshQrCode creates one on demand and
     * onPayInfoLoaded empties it so the next code gets a new one.
     */
    private var tradeNo = ""
    //地址
    private var agreementUrl: String? = null

    /**
     * Set by the inject call in onCreate; using it earlier throws because it is lateinit.
     */
    @Inject
    lateinit var presenter: VipPayPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_pay)
        // Injection must come before bindTo, since presenter has no value until inject runs.
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        fromSource = intent.getStringExtra("from") ?: "0"
        // A missing extra gives null through the nullable cast; an extra of another type would
        // throw ClassCastException.
        singleBuy = intent.getSerializableExtra("singleBuy") as SingleBuy?
        if (singleBuy == null) {
            finish()
            return
        }
        userInfo = TV_application.getInstance().userInfo
        // Users who are not logged in are sent to the login screen and this screen closes, so no
        // views are set up and no polling starts.
        if (userInfo == null || !userInfo!!.isLogin) {
            LoginActivity.start(this)
            finish()
            return
        }
        initViews()
        // This step ends by building the first QR code, which also starts the first poll.
        bindInfoViews()
    }

    private fun createTradeNo(): String {
        // The trade number is the MD5 of the current time in milliseconds, so two calls in the
        // same millisecond give the same number.
        return MD5Util.md5(System.currentTimeMillis().toString())
    }

    @SuppressLint("SetTextI18n")
    private fun bindInfoViews() {
        findViewById<VipPayHeaderView>(R.id.singlePayHeader)!!.setUserInfo(userInfo!!.headimgurl, userInfo!!.nickname, userInfo!!.grade_name)
        ImageLoader.load(singleBuy!!.pic, findViewById<GonImageView>(R.id.singlePayInfoPic)!!)
        findViewById<GonTextView>(R.id.singlePayCourseName)!!.text = buildHighlightedText("课程名称：${singleBuy!!.title}")
        findViewById<GonTextView>(R.id.singlePayCoursePrice)!!.text = buildHighlightedText("课程价格：${singleBuy!!.presentPrice}元")
        findViewById<GonTextView>(R.id.singlePayCourseUsefulTime)!!.text = buildHighlightedText("课程有效期：${singleBuy!!.indate}")
        refreshQrCode()
        // Read from preferences, with StatEvents.AGREEMENT_URL as the fallback; only onClick uses
        // it.
        agreementUrl = SpUtil.getString(SpUtil.SpKey.SP_KEY_AGREEMENT_URL,
                StatEvents.AGREEMENT_URL)
    }

    private fun initViews() {
        // All rounded shapes use the same radius: 14 scaled by ScreenAdapter to the screen width.
        findViewById<GonConstraintLayout>(R.id.singlePayInfoRoot)!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.grade_guide_gradient_center), ScreenAdapter.scaleWidth(14).toFloat())
        //选购课程历史记录
        findViewById<GonTextView>(R.id.singlePayRecordBt)!!.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.pay_button_bg), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat())
        //服务协议
        findViewById<GonTextView>(R.id.singlePayAgreementBt)!!.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.pay_button_bg), 0f, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat(), 0f)

        // Clicks pass through the DotOnclickListener wrapper before they reach onClick; focus
        // changes go straight to onFocusChange.
        findViewById<GonTextView>(R.id.singlePayRecordBt)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.singlePayRecordBt)!!.onFocusChangeListener = this
        findViewById<GonTextView>(R.id.singlePayAgreementBt)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.singlePayAgreementBt)!!.onFocusChangeListener = this
    }

    /**
     * The same tradeNo is reused while it is set, so a refresh after an error keeps the same order
     * number and only redraws and re-polls. Each call also starts a new poll for that number.
     */
    private fun refreshQrCode() {
        if (tradeNo.isEmpty()) {
            tradeNo = createTradeNo()
        }
        val bitmap = GoodsQrCodeUtil.createGoodsQrCode(singleBuy!!.aid, "", tradeNo, "2", fromSource, "")
        findViewById<VipPayQrCodeItemView>(R.id.singlePayQrCodeView)!!.setQrCode(bitmap, singleBuy!!.presentPrice.toString())
        presenter.pollPayResult(tradeNo)
    }

    /**
     * Colours the text up to and including the first full-width colon in one colour and the rest
     * in another. For "课程价格：99元" (8 chars) the colon is at 4, so [0,5) gets pay_text_old and [5,8)
     * gets pay_text_normal. With no colon, indexOf gives -1, so the first span is empty and the
     * second span covers the whole text.
     */
    private fun buildHighlightedText(text: String): SpannableString {
        val spannableString = SpannableString(text)
        val colonIndex = text.indexOf("：")
        val length = text.length
        //获取并设置冒号及其前面部分的颜色
        val mColor1 = DisplayUtil.getColorById(R.color.pay_text_old)
        val foregroundColorSpan1 = ForegroundColorSpan(mColor1)
        spannableString.setSpan(foregroundColorSpan1, 0, colonIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        //获取并设置冒号后面部分的颜色
        val mColor2 = DisplayUtil.getColorById(R.color.pay_text_normal)
        val foregroundColorSpan2 = ForegroundColorSpan(mColor2)
        spannableString.setSpan(foregroundColorSpan2, colonIndex + 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    private fun showPayDialog() {
        val paySuccessDialog = PaySuccessDialog(this, "2")
        paySuccessDialog.show()
    }

    /**
     * The three error callbacks differ only in their message; each leaves the QR view in the error
     * state that dispatchKeyEvent checks.
     */
    @SuppressLint("SetTextI18n")
    override fun showPollError() {
        findViewById<VipPayQrCodeItemView>(R.id.singlePayQrCodeView)!!.setQrCodeError("轮询错误\n请按ok键刷新重试")
    }

    @SuppressLint("SetTextI18n")
    override fun showTimeoutError() {
        findViewById<VipPayQrCodeItemView>(R.id.singlePayQrCodeView)!!.setQrCodeError("获取支付信息超时\n请按ok键刷新重试")
    }

    @SuppressLint("SetTextI18n")
    override fun showQrExpired() {
        findViewById<VipPayQrCodeItemView>(R.id.singlePayQrCodeView)!!.setQrCodeError("支付二维码已过期\n请按ok键刷新")
    }

    override fun showToast4(message: String?) {
    }

    override fun onDataEmpty() {
    }

    override fun onVipListLoaded(payVipListDatas: List<PayVipListData>) {
        TODO("Not yet implemented")
    }

    override fun onOtherChannelOrderLoaded(payOtherChannelOrderInfoEntity: PayOtherChannelOrderInfoEntity?) {
    }

    /**
     * This callback is handled as a successful payment. tradeNo must be cleared before
     * refreshQrCode so that the next code and poll use a new number. The user is then reloaded,
     * the success dialog is shown and a PayEvent is posted.
     */
    override fun onPayInfoLoaded(payInfoEntity: PayVipPayInfoEntity?) {
        tradeNo = ""
        refreshQrCode()
        presenter.loadUserInfo(userInfo!!.userid.toString(), userInfo!!.token)
        showPayDialog()
        //支付成功，发送支付事件
        AppEventBus.getInstance().post(PayEvent(1, 1))
    }

    override fun onGradeLoaded(userGradeDataEntity: UserGradeDataEntity?) {
    }

    override fun onPayChecked(payInfoEntity: PayVipPayInfoEntity?) {
    }

    /**
     * OK or Enter pressed while the QR view shows an error rebuilds the code and consumes the
     * event, so the focused button does not also get it. All other keys, including OK when there
     * is no error, go through normal dispatch and can reach onClick.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    if (findViewById<VipPayQrCodeItemView>(R.id.singlePayQrCodeView)!!.isErrorShown()) {
                        refreshQrCode()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.singlePayRecordBt -> {
                RecordActivity.startRecord(this, "1007")
            }

            R.id.singlePayAgreementBt -> {
                // "?index=0" is appended to agreementUrl as it stands.
                CommonWebViewActivity.start(this, "$agreementUrl?index=0")
            }

        }
    }

    /**
     * A focused button gets a left-to-right gradient with every corner rounded. When it loses
     * focus, it gets back the same corner pattern that initViews set for it. The two buttons
     * registered in initViews are matched by comparing the view itself.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.background = ShapeDrawables.createGradient(
                    ScreenAdapter.scaleWidth(14).toFloat(),
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(DisplayUtil.getColorById(R.color.pay_gradient_start), DisplayUtil.getColorById(R.color.pay_red))
            )
            if (v is TextView) {
                v.setTextColor(DisplayUtil.getColorById(R.color.pay_text_focused))
            }
            FocusUtil.focusIn(v)
            // Raises the view above its siblings in the parent so its focused look is drawn on
            // top.
            v.bringToFront()
        } else {
            if (v == findViewById<GonTextView>(R.id.singlePayRecordBt)!!) {
                v.background = ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.pay_button_bg), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat()
                )
            } else if (v == findViewById<GonTextView>(R.id.singlePayAgreementBt)!!) {
                v.background = ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.pay_button_bg), 0f, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat(), 0f
                )
            }
            if (v is TextView) {
                v.setTextColor(DisplayUtil.getColorById(R.color.pay_text_normal))
            }
            FocusUtil.focusOut(v)
        }
    }

    companion object {
        /**
         * The course goes in as a Serializable extra, and from becomes the fromSource that is put
         * into the QR code.
         */
        fun start(context: Context, singleBuy: SingleBuy, from: String) {
            val intent = Intent(context, SinglePayActivity::class.java).apply {
                putExtra("singleBuy", singleBuy)
                putExtra("from", from)
            }
            context.startActivity(intent)
        }
    }

}
