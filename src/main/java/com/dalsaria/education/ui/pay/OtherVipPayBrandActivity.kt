/*
 * Shows a TV page for buying a VIP plan, with a grade menu and a price list for the selected
 * grade's big-VIP category, and sends the chosen price down one of three payment paths. onCreate
 * checks the login, then reads the extras, styles and wires both RecyclerViews, loads the user's
 * grade list and VIP list through the presenter, and subscribes to pay-result events. Presenter
 * callbacks such as onGradeLoaded, onVipListLoaded, onOtherChannelOrderLoaded and onPayInfoLoaded
 * fill the lists or start a payment, and ActivityHandler holds back price reloads until grade
 * moves stop. Shared fields such as outTradeNo, menuSelectedPosition and priceIndex tie these
 * callbacks together, and onNewIntent resets the indexes and reruns the same setup steps in the
 * same order.
 */
package com.dalsaria.education.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.payment.Init
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.pay.adapter.GradeMenuViewHolder
import com.dalsaria.education.ui.pay.adapter.VipPayBrandPriceViewHolder
import com.dalsaria.education.ui.pay.event.MgPayResultEvent
import com.dalsaria.education.ui.pay.model.MgPayData
import com.dalsaria.education.ui.pay.view.PaySuccessDialog
import com.dalsaria.education.ui.pay.view.VipPayPriceView
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.ui.web.CommonWebViewActivity
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.payment.base.PayCallback
import com.dalsaria.payment.base.entity.PayVipBean
import com.renvenia.provider.net.url.ApiHosts
import com.renvenia.provider.json.GsonHolder
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPriceEntity
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.Md5Utils as MD5Util
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.zenderex.cymelia.pay.PayDefaultConfig
import com.tendcloud.dot.DotOnclickListener
import cymelia.CymeLia
import cymelia.callback.ResultCallback
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_other_vip_pay.*
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class OtherVipPayBrandActivity : BaseActivity(), SinglePayView, View.OnClickListener,View.OnFocusChangeListener, VipPayPriceView.OnVipPayPriceItemListener{

    companion object Launcher{
        /**
         * Opens the page with three string extras that readIntentExtras reads back; any of them
         * may be null, and a null "from" becomes "0" when it is read.
         */
        fun start(context : Context,categoryId : String?,priceId : String?,from : String?){
            val intent = Intent(context,OtherVipPayBrandActivity::class.java)
            intent.putExtra("categoryId",categoryId)
            intent.putExtra("priceId",priceId)
            intent.putExtra("from",from)
            context.startActivity(intent)
        }
    }

    /**
     * Entry source, forwarded to createOrder; stays "0" when the intent carries none.
     */
    private var from: String = "0"
    private var userInfo: UserInfoEntity? = null
    /**
     * Injected in onCreate and bound to this view before any load call is made.
     */
    lateinit var presenter: VipPayPresenter
    private var gradeId = ""
    /**
     * Compared with price ids in onVipListLoaded to preselect that row; when null or empty,
     * priceIndex is left as it was.
     */
    private var priceId : String? = null                       //指定展示的价格套餐
    /**
     * Points at the first category whose big_vip is "1"; stays 0 when none matches, so the first
     * category is shown then.
     */
    private var bigVipIndex = 0                                //大会员套餐index
    private var priceIndex = 0                                 //指定展示的某个价格index
    /**
     * Built on the first purchase in onItemSelected and cleared in requestPayOrder, so each
     * finished payment is followed by a new number; pollPayResult always uses the value current at
     * that moment.
     */
    private var outTradeNo = ""                                //交易订单号
    /**
     * Kept so the same registration can be unregistered from the EventBus on re-subscribe and in
     * onDestroy.
     */
    private var payResultObservable: Flowable<MgPayResultEvent>? = null
    private var priceAdapter: BaseListAdapter<PayVipPriceEntity>?=null
    private var gradeAdapter: BaseListAdapter<UserGradeEntity>? = null
    private var agreementUrl: String? = null
    private var gradeList: ArrayList<UserGradeEntity>? = null
    /**
     * Set by grade menu selection and by onGradeLoaded, and read by refreshGradeHeader as an index
     * into the grade list.
     */
    private var menuSelectedPosition = 0                 // 当前选中的 menu position
    val refreshWhat: Int = 0x65                          // 刷新选中年级的 Handler Msg
    /**
     * Its pending refresh messages are dropped on each new grade selection and in onDestroy.
     */
    private var handler : ActivityHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_vip_pay)
        createViewerComponent().inject(this)
        // Binding happens before the login check, so the presenter is bound even when the page
        // finishes at once for a logged-out user.
        presenter.bindTo(this)
        handler = ActivityHandler(this)
        //验证登录
        val instance : TV_application = TV_application.getInstance()
        userInfo = instance.userInfo
        // With no logged-in user the page hands off to login and finishes; the code below uses
        // userInfo!! and depends on this check.
        if (userInfo == null || !userInfo!!.isLogin()) {
            LoginActivity.start(this)
            finish()
            return
        }
        // Extras are read before bindUserInfo starts loads whose callbacks use priceId, and the
        // adapters exist before those results arrive to fill them.
        readIntentExtras()
        setupViews()
        bindUserInfo()
        subscribePayResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every queued message stops a pending grade refresh from calling into a
        // destroyed page.
        handler?.removeCallbacksAndMessages(null)
        payResultObservable?.run { EventBus.getInstance().unregister(MgPayResultEvent::class.java, this) }
    }

    private fun readIntentExtras() {
        //从哪里进入支付页面
        from = intent.getStringExtra("from") ?: "0"
        intent.getStringExtra("categoryId")
        priceId  = intent.getStringExtra("priceId")
    }

    /**
     * The record and agreement buttons get the 14-unit radius on opposite corner pairs, and
     * onFocusChange rebuilds these same shapes when focus leaves, so the two places must match.
     */
    private fun setupViews() {
        vipPayJumpBt.background = ShapeDrawables.createCornerGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                ScreenAdapter.scaleWidth(40).toFloat(),
                0f, 0f, ScreenAdapter.scaleWidth(40).toFloat(),
                DisplayUtil.getColorById(R.color.vip_pay_jump_bt_bg_start),DisplayUtil.getColorById(R.color.vip_pay_jump_bt_bg_end))

        vipPayRecordBt.background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.white_20_trans),
                ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f,
                ScreenAdapter.scaleWidth(14).toFloat())

        vipPayAgreementBt.background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.white_20_trans), 0f,
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(), 0f)

        // Clicks pass through DotOnclickListener before they reach onClick.
        vipPayRecordBt.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        vipPayRecordBt.onFocusChangeListener = this
        vipPayAgreementBt.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        vipPayAgreementBt.onFocusChangeListener = this

        vipPayPriceRv.setVerticalMargin(ScreenAdapter.scaleHeight(4))
        // Every price item resolves to the same view type, and the factory is registered under
        // that same value, so the two numbers must stay equal.
        priceAdapter = BaseListAdapter<PayVipPriceEntity>().apply {
            setItemTypeGetter(PriceTypeResolver)
        }
        priceAdapter!!.register(-214340, PriceItemFactory(delegateContext, this@OtherVipPayBrandActivity))
        // The wrapped adapter goes on the view while the inner adapter is also attached to it.
        vipPayPriceRv.adapter = AdapterWrapper.wrap(priceAdapter).apply { priceAdapter!!.attachRecyclerView(vipPayPriceRv) }
        // Only remembers the focused row; the purchase in onItemSelected reads the view's
        // selectedPosition instead.
        vipPayPriceRv.setItemSelectedListener(object : ItemSelectedListener {
            override fun onItemSelected(parent: RecyclerView?, itemView: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
                priceIndex = position
            }
        })

        classMenuRv.setVerticalMargin(ScreenAdapter.scaleWidth(4))
        gradeAdapter = BaseListAdapter<UserGradeEntity>().apply {
            setItemTypeGetter(GradeTypeResolver)
        }
        gradeAdapter!!.register(-214340, GradeItemFactory(delegateContext, this@OtherVipPayBrandActivity))
        classMenuRv.adapter = AdapterWrapper.wrap(gradeAdapter!!).apply { gradeAdapter!!.attachRecyclerView(classMenuRv) }
        classMenuRv.setItemSelectedListener(object : ItemSelectedListener {
            override fun onItemSelected(parent: RecyclerView?, itemView: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
                // Negative positions are ignored, so the menu state stays as it was.
                if (position < 0) return
                handler?.run {
                    // Dropping the pending refresh and posting a new one 250 ms later means fast
                    // D-pad moves load prices only for the grade where the user stops; passing
                    // three grades 200 ms apart gives one load.
                    removeCallbacksAndMessages(null)
                }
                // Moves the isSelected flag from the previous grade item to the new one.
                if (menuSelectedPosition >= 0) gradeAdapter?.getItem(menuSelectedPosition)?.isSelected = false
                gradeAdapter?.getItem(position)?.isSelected = true
                menuSelectedPosition = position
                // The price list jumps to its first row, ready for the new grade's prices.
                vipPayPriceRv.scrollToPosition(0)
                handler?.sendEmptyMessageDelayed(refreshWhat, 250)
            }
        })
    }

    /**
     * Runs from ActivityHandler after the delay: takes the grade at menuSelectedPosition as
     * gradeId, shows a loading dialog that onVipListLoaded cancels, asks for that grade's VIP
     * list, and puts the grade's title in the header.
     */
    private fun refreshGradeHeader() {
        gradeAdapter?.run {
            gradeId = list[menuSelectedPosition].id
            showLoadingDialog("")
            presenter.loadVipList(gradeId)
            vipPayHeader.setUserInfo(userInfo!!.headimgurl, userInfo!!.nickname, list[menuSelectedPosition].title)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo() {
        // The header first shows the grade stored on the user, before the grade menu arrives.
        vipPayHeader.setUserInfo(userInfo!!.headimgurl, userInfo!!.nickname, userInfo!!.grade_name)
        gradeId = userInfo!!.grade_id
        // An empty grade id on the user falls back to the saved global grade, or "1" when none is
        // saved.
        if (gradeId.isEmpty()) {
            gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1")
        }
        // gradeId is set before both loads because onGradeLoaded uses it to place the menu on the
        // matching grade.
        presenter.loadVipList(gradeId)
        presenter.loadUserGrade()
        // Falls back to StatEvents.AGREEMENT_URL when no agreement URL is saved.
        agreementUrl = SpUtil.getString(SpUtil.SpKey.SP_KEY_AGREEMENT_URL, StatEvents.AGREEMENT_URL)
    }

    /**
     * Called from a price view holder when a price is chosen. A pending order number is reused,
     * and a new one is built only when none exists. The price comes from the view's current
     * selection, not the position argument. Partner channels pay through Init.openPay and continue
     * in delaySubmit on success. Other channels ask the presenter for an order, whose result comes
     * back in onOtherChannelOrderLoaded.
     */
    override fun onItemSelected(position: Int) {
        if (outTradeNo.isEmpty()) outTradeNo = generateOrderNo()
        val priceList = priceAdapter!!.list
        val priceEntity = priceList[vipPayPriceRv.selectedPosition]
        if (ChannelUtil.isPartnerChannel()) {
            Init.openPay(this, PayVipBean(ChannelUtil.appCode, ChannelUtil.checksum, priceEntity.id, priceEntity.title,
                priceEntity.present_price, priceEntity.original_price, userInfo!!.userid.toString(), ChannelUtil.getChannel()), object : PayCallback {
                    override fun onSuccess() {
                        delaySubmit()
                    }
                    // A failure only shows the message; outTradeNo is kept, so the next attempt
                    // reuses it.
                    override fun onFailure(code: Int, msg: String) {
                        ToastUtil.showToast(msg)
                    }
                })
        } else {
            presenter.createOrder(priceEntity.id!!, priceEntity.goods_type!!, outTradeNo, "1", from)
        }
    }

    /**
     * The earlier registration is dropped before a new one is made, because onNewIntent calls this
     * again. Each MgPayResultEvent starts a poll for the current outTradeNo on the main thread.
     */
    private fun subscribePayResult() {
        payResultObservable?.run { EventBus.getInstance().unregister(MgPayResultEvent::class.java, this) }
        payResultObservable = EventBus.getInstance().register(MgPayResultEvent::class.java)
        payResultObservable!!
                .subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(object : Consumer<MgPayResultEvent> {
                    override fun accept(item: MgPayResultEvent) {
                        presenter.pollPayResult(outTradeNo)
                    }
                })
                .subscribe()
    }

    /**
     * Treats the loaded pay info as a finished payment and goes to the same completion step as the
     * partner path.
     */
    override fun onPayInfoLoaded(otherChannelPayInfo: PayVipPayInfoEntity?) {
        requestPayOrder()
    }

    override fun onOtherChannelOrderLoaded(otherChannelPayInfo: PayOtherChannelOrderInfoEntity?) {
        if (otherChannelPayInfo!!.status == 1) {
            if (ChannelUtil.getChannel() == "mgtv") {
                val payData = MgPayData("YOUR_MG_PAY_APP_ID", "9", otherChannelPayInfo.order!!.goods_id,
                        otherChannelPayInfo.order!!.title, otherChannelPayInfo.order!!.orderno,
                        otherChannelPayInfo.order!!.pay_price, "1", userInfo!!.userid.toString(),
                        otherChannelPayInfo.order!!.timestamp, otherChannelPayInfo.order!!.sign)

                val payDataStr = GsonHolder.getPlayDetailGson().toJson(payData)
                val uri = Uri.parse("userpayapp://pay/commonpay?from=com.dalsaria.education&payData=" +
                        URLEncoder.encode(payDataStr, "UTF-8"))
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                startActivity(intent)
            } else {
                val build: PayDefaultConfig = PayDefaultConfig.PayBuilder().setOrderNumber(otherChannelPayInfo.order!!.orderno)
                        .setProductPrice(otherChannelPayInfo.order!!.pay_price)
                        .setProductDesc(otherChannelPayInfo.order!!.desc)
                        .setProductId(otherChannelPayInfo.order!!.goods_id)
                        .setProductName(otherChannelPayInfo.order!!.title)
                        .setPayCallback(object : ResultCallback {
                            override fun onResult(code: Int, msg: String) {
                                // Only result code -1 starts polling; other codes are ignored.
                                if (code == -1) {
                                    presenter.pollPayResult(outTradeNo)
                                }
                            }
                        })
                        .build()
                CymeLia.getInstance().pay(this, build)
            }
        }
    }

    override fun onGradeLoaded(entity: UserGradeDataEntity?) {
        entity ?: return
        if (entity.lines.isNullOrEmpty() || (entity.lines?.size ?: 0) < 3) return

        var list = ArrayList<UserGradeEntity>()
        list.addAll(entity.lines!![1].items)
        list.addAll(entity.lines!![2].items)

        // The first item whose id equals gradeId becomes the selected position; with no match, the
        // earlier menuSelectedPosition is kept.
        for ((index, item) in list.withIndex()) {
            if (TextUtils.equals(item.id, gradeId)) {
                menuSelectedPosition = index
                break
            }
        }
        this.gradeList = list
        gradeAdapter?.setList(list)
        gradeAdapter?.notifyDataSetChanged()
        classMenuRv.scrollToPosition(menuSelectedPosition)
        classMenuRv.setSelectedPosition(menuSelectedPosition)
    }

    /**
     * Takes the first category with big_vip "1" and, if priceId was given, the index of the
     * matching price in its first course. That category's images and first-course prices then fill
     * the page. For example, with categories A (big_vip "0") and B ("1") and priceId matching B's
     * third price, bigVipIndex becomes 1 and priceIndex becomes 2.
     */
    override fun onVipListLoaded(vips: List<PayVipListData>) {
        cancelLoadingDialog()
        // 会员列表详情 big_vip == 1
        bigVipIndex = 0
        for (it in vips) {
            if (it.category!!.big_vip == "1") {
                bigVipIndex = vips.indexOf(it)
                // 指定显示某个套餐
                if (!priceId.isNullOrEmpty()) {
                    for (priceEntity in it.courseList!![0].priceList!!){
                        if (priceEntity.id == priceId){
                            priceIndex = it.courseList!![0].priceList!!.indexOf(priceEntity)
                            break
                        }
                    }
                }
                break
            }
        }
        ImageLoader.load(vips[bigVipIndex].category!!.bg_img, vipPayRootBg)
        ImageLoader.load(vips[bigVipIndex].category!!.icon_img, vipPayBrandIcon)

        priceAdapter?.setList(vips[bigVipIndex].courseList!![0].priceList)
        priceAdapter?.notifyDataSetChanged()

        vipPayPriceRv.scrollToPosition(priceIndex)
        vipPayPriceRv.setSelectedPosition(priceIndex)

        vipPayRecordBt.show()
        vipPayAgreementBt.show()
    }

    /**
     * Handles D-pad keys only on key down. Right from the price list or agreement button shows the
     * jump button in focus colours, then after 150 ms restores them and opens the help page on the
     * API host. Down from the last price moves focus to the record button, and up from either
     * bottom button returns focus to the price list. Handled keys return true, and all others go
     * to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (vipPayPriceRv.hasFocus() || vipPayAgreementBt.hasFocus()) {
                        // 右侧按键点击 与 h5 跳转
                        vipPayJumpBt.setTextColor(DisplayUtil.getColorById(R.color.white_90_trans))
                        vipPayJumpBt.run {
                            background = ShapeDrawables.createCornerGradient(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    ScreenAdapter.scaleWidth(40).toFloat(),
                                    0f, 0f, ScreenAdapter.scaleWidth(40).toFloat(),
                                    DisplayUtil.getColorById(R.color.vip_pay_jump_bt_bg_focus_start),
                                    DisplayUtil.getColorById(R.color.vip_pay_jump_bt_bg_focus_end)
                            )
                        }
                        // The delay keeps the focused look on screen briefly before the web page
                        // opens.
                        vipPayJumpBt.postDelayed({
                            vipPayJumpBt.setTextColor(DisplayUtil.getColorById(R.color.white_75_trans))
                            vipPayJumpBt.run {
                                background = ShapeDrawables.createCornerGradient(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        ScreenAdapter.scaleWidth(40).toFloat(),
                                        0f, 0f, ScreenAdapter.scaleWidth(40).toFloat(),
                                        DisplayUtil.getColorById(R.color.vip_pay_jump_bt_bg_start),
                                        DisplayUtil.getColorById(R.color.vip_pay_jump_bt_bg_end)
                                )
                            }
                            CommonWebViewActivity.start(this, "http://${ApiHosts.getApiHost()}/h5/problem?index=3")
                        }, 150)
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (vipPayPriceRv.hasFocus()) {
                        val selectedPosition = vipPayPriceRv.selectedPosition
                        // Only the last row sends focus down to the record button; other rows keep
                        // the list's own navigation.
                        if (selectedPosition == priceAdapter!!.getItemCount() - 1) {
                            // 最后一个价格 item 按下 焦点移到记录按钮
                            vipPayRecordBt.requestFocus()
                            return true
                        }
                    }
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (vipPayRecordBt.hasFocus() || vipPayAgreementBt.hasFocus()) {
                        vipPayPriceRv.requestFocus()
                        return true
                    }
                }
            }

        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * These SinglePayView callbacks do nothing on this page.
     */
    override fun onDataEmpty() {}
    override fun showPollError() {}
    override fun showTimeoutError() {}
    override fun showToast4(msg: String?) {}
    override fun onPayChecked(payInfo: PayVipPayInfoEntity?) {}
    override fun showQrExpired() {}

    /**
     * The record button opens RecordActivity with "1006"; the agreement button opens the stored
     * agreement URL with index=1 appended.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.vipPayRecordBt -> RecordActivity.startRecord(this, "1006")
            R.id.vipPayAgreementBt -> CommonWebViewActivity.start(this, "${agreementUrl}?index=1")
        }
    }

    /**
     * A focused button gets the gradient focus background, brighter text, FocusUtil.focusIn and
     * bringToFront so it draws above its siblings. When focus leaves, each button gets back the
     * same corner shape setupViews gave it, then dimmer text and FocusUtil.focusOut.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            v!!.setBackground(ShapeDrawables.createGradient(
                    ScreenAdapter.scaleWidth(14).toFloat(),
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    DisplayUtil.getColorById(R.color.vip_pay_jump_bt_bg_focus_start),
                    DisplayUtil.getColorById(R.color.vip_pay_jump_bt_bg_focus_end)))
            if (v is TextView) {
                v.setTextColor(DisplayUtil.getColorById(R.color.white_90_trans))
            }
            FocusUtil.focusIn(v)
            v.bringToFront()
        } else {
            if (v === vipPayRecordBt) {
                v!!.setBackground(ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.white_20_trans),
                        ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f,
                        ScreenAdapter.scaleWidth(14).toFloat()))
            } else if (v === vipPayAgreementBt) {
                v!!.setBackground(ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.white_20_trans), 0f,
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        ScreenAdapter.scaleWidth(14).toFloat(), 0f))
            }
            if (v is TextView) {
                v.setTextColor(DisplayUtil.getColorById(R.color.white_75_trans))
            }
            FocusUtil.focusOut(v!!)
        }
    }

    /**
     * Handles a reused page with new extras. setIntent runs first so readIntentExtras sees the new
     * extras, and both indexes are reset so an earlier selection is not applied again before the
     * onCreate steps rerun.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        val instance : TV_application = TV_application.getInstance()
        userInfo = instance.userInfo
        if (userInfo == null || !userInfo!!.isLogin()) {
            LoginActivity.start(this)
            finish()
            return
        }
        bigVipIndex = 0
        priceIndex = 0
        readIntentExtras()
        setupViews()
        bindUserInfo()
        subscribePayResult()
    }

    /**
     * 生成订单号
     */
    private fun generateOrderNo(): String {
        // Uses the MD5 digest string of the current time in milliseconds, so calls within the same
        // millisecond give the same number.
        return MD5Util.md5(System.currentTimeMillis().toString())
    }

    /**
     * 3s 后执行支付成功后的处理
     */
    private fun delaySubmit() {
        // The timer's completion callback, not onNext, runs requestPayOrder once on the main
        // thread.
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainScheduler())
                .subscribe(object : CompatSubscriber<Long>() {
                    override fun onCompleteCompat() {
                        super.onCompleteCompat()
                        requestPayOrder()
                    }

                    override fun onSubscribeCompat(d: Disposable?) {}

                    override fun onNextCompat(t: Long) {}

                })
    }

    /**
     * Shared by the partner path after its delay and by onPayInfoLoaded. It clears outTradeNo so
     * the next purchase builds a new one, reloads the user info, shows the success dialog only
     * while the page is alive, and posts PayEvent(0, 1) on the EventBus.
     */
    private fun requestPayOrder() {
        outTradeNo = ""
        presenter.loadUserInfo(userInfo!!.userid.toString(), userInfo!!.token)
        if (!isFinishing && !isDestroyed) {
            showPayDialog()
        }
        EventBus.getInstance().post(PayEvent(0, 1))
    }

    private fun showPayDialog() {
        PaySuccessDialog(this, "1").show()
    }

    /**
     * Holds the activity weakly so queued messages do not keep it in memory; a refreshWhat message
     * calls refreshGradeHeader only while the activity still exists.
     */
    class ActivityHandler(activity: OtherVipPayBrandActivity) : Handler() {
        private val activityRef: WeakReference<OtherVipPayBrandActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: OtherVipPayBrandActivity? = activityRef.get()
            if (msg?.what == activity?.refreshWhat && activity != null) {
                activity.refreshGradeHeader()
            }
        }
    }

    /**
     * Creates price view holders with the activity's price adapter and the activity as the
     * price-selection listener, so priceAdapter must be set before this factory is registered, as
     * setupViews does.
     */
    class PriceItemFactory(context: Context, private val activity: OtherVipPayBrandActivity) : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
            return VipPayBrandPriceViewHolder(parent, activity.priceAdapter!!, activity)
        }
    }

    /**
     * Creates grade menu view holders bound to the activity's grade adapter, which must already be
     * set when the factory is registered.
     */
    class GradeItemFactory(context: Context, private val activity: OtherVipPayBrandActivity) : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
            return GradeMenuViewHolder(parent, activity.gradeAdapter!!)
        }
    }

    // 所有 item 使用同一个 viewType
    object GradeTypeResolver : com.wangjie.seizerecyclerview.function.Func<UserGradeEntity, Int> {
        /**
         * Ignores the entity; the value must equal the key the grade factory is registered under
         * in setupViews.
         */
        override fun call(obj: UserGradeEntity?): Int = getViewType(obj)
        private fun getViewType(entity: UserGradeEntity?): Int = -214340
    }

    object PriceTypeResolver : com.wangjie.seizerecyclerview.function.Func<PayVipPriceEntity, Int> {
        /**
         * Same rule as for grades: the value must equal the key used when registering
         * PriceItemFactory.
         */
        override fun call(obj: PayVipPriceEntity?): Int = getViewType(obj)
        private fun getViewType(entity: PayVipPriceEntity?): Int = -214340
    }
}
