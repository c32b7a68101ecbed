/*
 * Runs a membership purchase screen driven by a TV remote, with a grade menu, a price list for one
 * category and a payment QR code whose result the presenter polls. onCreate and onNewIntent check
 * the login, read the intent extras and build both grid adapters. They then ask the presenter for
 * the VIP list and the grade list, which come back through the onVipListLoaded and onGradeLoaded
 * callbacks. Picking a price rebuilds the QR code from the shared orderNo, gradeId and fromSource
 * and starts a new poll, while moving through the grade menu is delayed 250 ms through PayHandler
 * before the prices are reloaded. A confirmed payment clears orderNo so the next code carries a
 * new order number, and dispatchKeyEvent moves focus between the price grid and the bottom buttons
 * and lets OK retry a failed code.
 */
package com.dalsaria.education.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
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
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.pay.adapter.GradeMenuViewHolder
import com.dalsaria.education.ui.pay.adapter.VipPayBrandPriceViewHolder
import com.dalsaria.education.ui.pay.view.PaySuccessDialog
import com.dalsaria.education.ui.pay.view.VipPayPriceView
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.ui.web.CommonWebViewActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.GoodsQrCodeUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonImageView
import com.renvenia.provider.net.url.ApiHosts
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipCourseEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPriceEntity
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.Md5Utils as MD5Util
import com.renvenia.provider.support.bus.EventBus as RxBusManager
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import kotlinx.android.synthetic.main.activity_vip_pay_brand.*
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 描述　:支付页
 */

class VipPayBrandActivity : BaseActivity(), SinglePayView,
        View.OnClickListener, View.OnFocusChangeListener,
        VipPayPriceView.OnVipPayPriceItemListener,
        BaseGridView.KeyEventHandler {

    /**
     * Injected in onCreate by createViewerComponent().inject(this) and bound with bindTo before
     * any load call, so it must not be touched earlier.
     */
    lateinit var presenter: VipPayPresenter

    /**
     * Value of the "from" extra, falling back to "0" when the extra is absent; it goes into the QR
     * payload.
     */
    private var fromSource = "0"

    /**
     * Starts from the user's grade and is later replaced by the grade chosen in the menu; each QR
     * payload and VIP list request uses its current value.
     */
    private var gradeId = "" // 当前列表对应的年级Id
    /**
     * When set and found in the big-membership category's first course, onVipListLoaded preselects
     * that price instead of row 0.
     */
    private var priceId: String? = null
    /**
     * Index into vipList of the category whose prices are shown; onVipListLoaded resets it to 0
     * before searching.
     */
    private var bigVipIndex = 0
    /**
     * Row currently marked in the price grid; reset to 0 on a grade change and on a new intent,
     * and read by PriceSelectionListener to hide the old marker.
     */
    private var priceSelectedPosition = 0

    private var vipList: List<PayVipListData>? = null //当前列表


    private var gradeAdapter: BaseListAdapter<UserGradeEntity>? = null
    /**
     * Highlighted grade row; refreshGradeHeader takes gradeId from this index, so it must stay
     * inside gradeAdapter's list.
     */
    private var menuSelectedPosition = 0
    /**
     * Created in onCreate and cleared in onDestroy so no delayed grade reload runs after the
     * screen is gone.
     */
    private var handler: PayHandler? = null
    /**
     * Set by showQrExpired; onResume checks it to regenerate the code when the user comes back.
     */
    private var qrCodeExpired = false //二维码是否过期
    private var agreementUrl: String? = null
    private var gradeEntities: ArrayList<UserGradeEntity>? = null

    /**
     * Order number carried in the QR code and polled; when empty, refreshQrCode makes a new one,
     * so switching prices reuses the same number until a payment clears it.
     */
    private var orderNo = ""

    private var priceAdapter: BaseListAdapter<PayVipPriceEntity>? = null
    private var userInfo: UserInfoEntity? = null


    /**
     * Hashes the current epoch milliseconds with MD5, so the order number depends only on the
     * moment it is made; two calls within the same millisecond give the same value.
     */
    private fun refreshTime(): String {
        val md5 = MD5Util.md5(System.currentTimeMillis().toString())
        return md5
    }


    @SuppressLint("SetTextI18n")
    private fun bindUserInfo() {
        // userInfo is non-null here because both callers return early when it is null or logged
        // out.
        vipPayHeader.setUserInfo(userInfo!!.headimgurl, userInfo!!.nickname, userInfo!!.grade_name)
        gradeId = userInfo!!.grade_id
        // An empty grade id falls back to the saved global grade, and to "1" if nothing was saved.
        if (gradeId.isEmpty()) {
            gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1")
        }
        // Both loads finish later through the view callbacks; onGradeLoaded matches its menu
        // against the gradeId set just above.
        presenter.loadVipList(gradeId)
        presenter.loadUserGrade()
        agreementUrl = SpUtil.getString(SpUtil.SpKey.SP_KEY_AGREEMENT_URL, StatEvents.AGREEMENT_URL)
    }

    private fun readIntentExtras() {
        // The elvis default keeps fromSource non-null when the extra is missing.
        fromSource = intent.getStringExtra("from") ?: "0"
        intent.getStringExtra("categoryId")
        priceId = intent.getStringExtra("priceId")
    }


    /**
     * onNewIntent calls this again, so each call builds fresh adapters and replaces the grid
     * listeners.
     */
    private fun initViews() {

        // Resting look of the jump button; dispatchKeyEvent briefly swaps it to the focus colours
        // and then puts this same gradient back.
        vipPayJumpBt.background = ShapeDrawables.createCornerGradient(GradientDrawable.Orientation.LEFT_RIGHT, ScreenAdapter.scaleWidth(40).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(40).toFloat(), DisplayUtil.getColorById(R.color.base_color1), DisplayUtil.getColorById(R.color.base_color2))
        vipPayRecordBt.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.base_color5), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat())
        vipPayAgreementBt.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.base_color5), 0f, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat(), 0f)

        // The record and agreement buttons share onClick and onFocusChange, which tell them apart
        // by view identity.
        vipPayRecordBt.setOnClickListener(this)
        vipPayRecordBt.onFocusChangeListener = this

        vipPayAgreementBt.setOnClickListener(this)
        vipPayAgreementBt.onFocusChangeListener = this

        vipPayPriceRv.setVerticalMargin(ScreenAdapter.scaleHeight(4))
        priceAdapter = BaseListAdapter<PayVipPriceEntity>()
        // PriceKeyMapper returns the same constant that is registered on the next line, so every
        // price row is built by PriceAdapterFactory.
        priceAdapter!!.setItemTypeGetter(PriceKeyMapper)
        priceAdapter!!.register(-214340, PriceAdapterFactory(delegateContext, this))
        val adapterWrapper = AdapterWrapper.wrap(priceAdapter!!)
        priceAdapter!!.attachRecyclerView(vipPayPriceRv)
        vipPayPriceRv.adapter = adapterWrapper
        // Price selection drives QR regeneration through PriceSelectionListener.
        vipPayPriceRv.setItemSelectedListener(PriceSelectionListener(vipPayPriceRv, this))

        classMenuRv.setVerticalMargin(ScreenAdapter.scaleWidth(4))
        gradeAdapter = BaseListAdapter<UserGradeEntity>()
        gradeAdapter!!.setItemTypeGetter(GradeKeyMapper)
        gradeAdapter!!.register(-214340, GradeAdapterFactory(delegateContext, this))
        val gradeAdapterWrapper = AdapterWrapper.wrap(gradeAdapter!!)
        gradeAdapter!!.attachRecyclerView(classMenuRv)
        classMenuRv.adapter = gradeAdapterWrapper
        classMenuRv.setItemSelectedListener(object : ItemSelectedListener {
            override fun onItemSelected(parent: RecyclerView?, itemView: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
                // Removing pending messages restarts the 250 ms delay on each move, so quickly
                // stepping from grade 0 to grade 3 reloads prices only once, for grade 3.
                if (position < 0) return
                handler?.removeCallbacksAndMessages(null)
                if (menuSelectedPosition >= 0) {
                    gradeAdapter?.getItem(menuSelectedPosition)?.isSelected = false
                }
                gradeAdapter?.getItem(position)?.isSelected = true
                menuSelectedPosition = position
                // A new grade always opens its price list on the first row.
                priceSelectedPosition = 0
                handler?.sendEmptyMessageDelayed(requestCode, 250)
            }
        })
    }

    /**
     * Message code for the delayed grade reload; PayHandler compares incoming messages against it.
     */
    val requestCode = 101

    /**
     * Gives each price view holder the shared priceAdapter and the activity as its item listener;
     * priceAdapter is already set when rows are created because register runs after it is
     * assigned.
     */
    private class PriceAdapterFactory(context: Context, private val activity: VipPayBrandActivity) : SeizeItemFactory(context) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            return VipPayBrandPriceViewHolder(parent, activity.priceAdapter!!, activity)
        }
    }


    private class PriceSelectionListener(private val gridView: EduVerticalGridView, private val activity: VipPayBrandActivity) : ItemSelectedListener {
        override fun onItemSelected(parent: RecyclerView?, itemView: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            // Skips negative positions, an empty list and a repeat of the current row, so
            // re-reporting the same row does not rebuild the QR code.
            if (position >= 0 && !activity.vipList.isNullOrEmpty() && position != activity.priceSelectedPosition) {
                // The old row's holder is null once it has scrolled out of view; only the new
                // marker is then shown.
                val itemView1 = activity.vipPayPriceRv.findViewHolderForAdapterPosition(activity.priceSelectedPosition)?.itemView
                if (itemView1 is VipPayPriceView) {
                    itemView1.findViewById<GonImageView>(R.id.itemVipPayPriceSelectIv)!!.hide()
                }
                val itemView2 = itemView!!.itemView

                if (itemView2 is VipPayPriceView) {
                    itemView2.findViewById<GonImageView>(R.id.itemVipPayPriceSelectIv)!!.show()
                }
                activity.priceSelectedPosition = position

                gridView.scrollToPosition(position)
                //更新二维码
                activity.refreshQrCode()
            }
        }
    }

    /**
     * Runs only from PayHandler after the grade menu delay; it does nothing while finishing or
     * before any grades are loaded.
     */
    private fun refreshGradeHeader() {
        if (isFinishing) return
        if ((gradeAdapter?.getItemCount() ?: 0) <= 0) return

        gradeAdapter?.apply {
            // The new gradeId is used both for this list request and for later QR payloads.
            gradeId = this.list[menuSelectedPosition].id
            showLoadingDialog("")
            presenter.loadVipList(gradeId)
            // The header shows the title of the chosen menu grade rather than the grade name from
            // the user's profile.
            vipPayHeader.setUserInfo(userInfo!!.headimgurl, userInfo!!.nickname, this.list[menuSelectedPosition].title)
        }
    }

    private fun refreshQrCode() {
        if (priceAdapter == null)
            return

        // The previous subscription is disposed before a poll starts for the current order.
        presenter.disposeSubscription()

        if (orderNo.isEmpty()) {
            orderNo = refreshTime()
        }

        val priceList = priceAdapter!!.list
        // The grid's selected position must be a valid index into the current price list.
        val entity = priceList[vipPayPriceRv.selectedPosition]
        // The payload holds the price id, goods type, order number, the literal "1", the source
        // and the grade id.
        val image = GoodsQrCodeUtil.createGoodsQrCode(entity.id, entity.goods_type, orderNo, "1", fromSource, gradeId)
        vipPayQrCodeView.setQrCode(image, entity.present_price)
        vipPayQrCodeView.show()
        presenter.pollPayResult(orderNo)
    }

    private fun showPayResultDialog() {
        PaySuccessDialog(this, "1").show()
    }

    fun onPayError(errorMsg: String) {
    }

    override fun showToast4(message: String?) {
    }


    @SuppressLint("SetTextI18n")
    override fun showPollError() {
        // Each error text asks the user to press OK; dispatchKeyEvent's centre and enter branches
        // see isErrorShown and call refreshQrCode.
        vipPayQrCodeView.setQrCodeError("轮询错误\n请按ok键刷新重试")
    }

    @SuppressLint("SetTextI18n")
    override fun showTimeoutError() {
        vipPayQrCodeView.setQrCodeError("获取支付信息超时\n请按ok键刷新重试")
    }

    @SuppressLint("SetTextI18n")
    override fun showQrExpired() {
        vipPayQrCodeView.setQrCodeError("支付二维码已过期\n请按ok键刷新")
        qrCodeExpired = true
    }


    /**
     * Only ACTION_DOWN presses are handled; returning true consumes the key, and anything
     * unmatched goes to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        when (event!!.action) {
            KeyEvent.ACTION_DOWN -> {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Up from either bottom button jumps back to the price grid instead of
                        // using default focus search.
                        if (vipPayRecordBt.hasFocus() || vipPayAgreementBt.hasFocus()) {
                            vipPayPriceRv.requestFocus()
                            return true
                        }
                    }
                    // Right from the price grid or the agreement button flashes the jump button's
                    // focus colours, then after 150 ms restores them and opens the help page with
                    // index=3.
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (vipPayPriceRv.hasFocus() || vipPayAgreementBt.hasFocus()) {
                            vipPayJumpBt.setTextColor(DisplayUtil.getColorById(R.color.colorFFFFFF))
                            vipPayJumpBt.background = ShapeDrawables.createCornerGradient(GradientDrawable.Orientation.LEFT_RIGHT, ScreenAdapter.scaleWidth(40).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(40).toFloat(), DisplayUtil.getColorById(R.color.pay_btn_gradient_r), DisplayUtil.getColorById(R.color.pay_btn_gradient_l))
                            vipPayJumpBt.postDelayed({
                                vipPayJumpBt.setTextColor(DisplayUtil.getColorById(R.color.base_color6))
                                vipPayJumpBt.background = ShapeDrawables.createCornerGradient(GradientDrawable.Orientation.LEFT_RIGHT, ScreenAdapter.scaleWidth(40).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(40).toFloat(), DisplayUtil.getColorById(R.color.base_color1), DisplayUtil.getColorById(R.color.base_color2))
                                CommonWebViewActivity.start(this, "http://${ApiHosts.getApiHost()}/h5/problem?index=3")
                            }, 150)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Down leaves the price grid only from its last row; on other rows the
                        // grid moves down normally.
                        if (vipPayPriceRv.hasFocus() && vipPayPriceRv.selectedPosition == priceAdapter!!.getItemCount() - 1) {
                            vipPayRecordBt.requestFocus()
                            return true
                        }

                    }
                    // Centre and enter both retry only while an error is shown on the QR view;
                    // otherwise the key passes through.
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        if (vipPayQrCodeView.isErrorShown()) {
                            refreshQrCode()
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_ENTER -> {
                        if (vipPayQrCodeView.isErrorShown()) {
                            refreshQrCode()
                            return true
                        }
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Must return the type constant passed to priceAdapter.register, or rows get no factory; every
     * entity maps to it.
     */
    private object PriceKeyMapper : Func<PayVipPriceEntity, Int> {
        override fun call(t: PayVipPriceEntity?): Int {
            return -214340
        }
    }

    /**
     * Same rule as PriceKeyMapper, matching the type registered for gradeAdapter.
     */
    private object GradeKeyMapper : Func<UserGradeEntity, Int> {
        override fun call(t: UserGradeEntity?): Int {
            return -214340
        }
    }

    override fun onClick(v: View) {
        when (v) {
            vipPayRecordBt -> {
                // Opens the record screen with the literal "1006".
                RecordActivity.startRecord(this, "1006")
            }
            // Appends index=1 to the agreement address saved in bindUserInfo.
            vipPayAgreementBt -> CommonWebViewActivity.start(this, "$agreementUrl?index=1")
        }
    }

    /**
     * Ordering matters: the presenter is injected and bound before any load call, and the login
     * check returns before initViews and bindUserInfo, which dereference userInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_pay_brand)
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        handler = PayHandler(this)

        userInfo = TV_application.getInstance().userInfo
        if (userInfo == null || !userInfo!!.isLogin()) {
            LoginActivity.start(this)
            finish()
            return
        }
        readIntentExtras()
        initViews()
        bindUserInfo()
    }


    /**
     * Returning false leaves keys the grid does not handle to the default handling.
     */
    override fun onUnhandledKey(event: KeyEvent?): Boolean {
        return false
    }


    /**
     * On focus both bottom buttons get the same gradient and white text; on focus loss each gets
     * back its own corner shape, matching the shapes set in initViews.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.background = ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(14).toFloat(), GradientDrawable.Orientation.LEFT_RIGHT, DisplayUtil.getColorById(R.color.pay_btn_gradient_r), DisplayUtil.getColorById(R.color.pay_btn_gradient_l))
            if (v is TextView) {
                v.setTextColor(DisplayUtil.getColorById(R.color.colorFFFFFF))
            }
            FocusUtil.focusIn(v)
            v.bringToFront()
        } else {

            if (v == vipPayRecordBt) {
                v.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.base_color5), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat())
            } else if (v == vipPayAgreementBt) {
                v.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.base_color5), 0f, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat(), 0f)
            }
            if (v is TextView) {
                v.setTextColor(DisplayUtil.getColorById(R.color.base_color6))
            }
            FocusUtil.focusOut(v)
        }
    }

    /**
     * Replacing intent lets readIntentExtras see the new extras; the indices are reset and the
     * views and data rebuilt as in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        userInfo = TV_application.getInstance().userInfo
        if (userInfo == null || !userInfo!!.isLogin()) {
            LoginActivity.start(this)
            finish()
            return
        }

        bigVipIndex = 0
        priceSelectedPosition = 0
        readIntentExtras()
        initViews()
        bindUserInfo()
    }

    /**
     * A code that expired while the screen was hidden is regenerated on return.
     */
    override fun onResume() {
        super.onResume()
        if (qrCodeExpired) {
            refreshQrCode()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending delayed grade reload so PayHandler does not fire after destruction.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Fills the price grid from the chosen category's first course and then builds the QR code for
     * the selected row.
     */
    override fun onVipListLoaded(data: List<PayVipListData>) {
        cancelLoadingDialog()

        vipList = data

        // Picks the first category whose big_vip is "1"; with none, bigVipIndex stays 0.
        bigVipIndex = 0
        for (item in data) {
            if (item.category!!.big_vip == "1") {

                bigVipIndex = data.indexOf(item)
                // With no priceId, the first big-membership category is kept with the current
                // priceSelectedPosition.
                if (priceId.isNullOrEmpty()) { //默认找第一个大会员, priceId为空
                    break
                } else {

                    // Only the first course's prices are searched; if priceId is in the list at
                    // index 2, priceSelectedPosition becomes 2, and with no match it keeps its
                    // previous value.
                    for (priceItem in (item.courseList!![0] as PayVipCourseEntity).priceList!!) {
                        if (priceItem.id == priceId) {
                            priceSelectedPosition = (item.courseList!![0] as PayVipCourseEntity).priceList!!.indexOf(priceItem)
                            break
                        }
                    }
                    break
                }
            }
        }

        // This assumes a non-empty list, a category on the chosen item and at least one course
        // with a price at priceSelectedPosition.
        ImageLoader.load(data[bigVipIndex].category!!.bg_img, vipPayRootBg)
        (data[bigVipIndex].courseList!![0] as PayVipCourseEntity).priceList!![priceSelectedPosition].isSelect = true

        priceAdapter?.setList((data[bigVipIndex].courseList!![0] as PayVipCourseEntity).priceList)
        priceAdapter?.notifyDataSetChanged()
        vipPayPriceRv.scrollToPosition(priceSelectedPosition)
        // The grid selection is set before refreshQrCode, which reads selectedPosition to choose
        // the priced entity.
        vipPayPriceRv.setSelectedPosition(priceSelectedPosition)


        vipPayRecordBt.show()
        vipPayAgreementBt.show()

        // A fresh list always produces a QR code and starts a poll.
        refreshQrCode()
    }

    override fun onGradeLoaded(data: UserGradeDataEntity?) {
        if (data != null && !data.lines.isNullOrEmpty() && data.lines?.size ?: 0 >= 3) {
            val datas = java.util.ArrayList<UserGradeEntity>()
            datas.addAll(data.lines!![1].items)
            datas.addAll(data.lines!![2].items)

            for (gradeEntity in datas) {
                if (TextUtils.equals(gradeEntity.id, gradeId)) {
                    menuSelectedPosition = datas.indexOf(gradeEntity)
                    break
                }
            }
            gradeEntities = datas
            gradeAdapter?.setList(datas)
            gradeAdapter?.notifyDataSetChanged()
            // Setting the selection can trigger the menu listener, which schedules a reload for
            // that grade after 250 ms.
            classMenuRv.show()
            classMenuRv.scrollToPosition(menuSelectedPosition)
            classMenuRv.setSelectedPosition(menuSelectedPosition)
        }
    }

    override fun onItemSelected(position: Int) {
    }

    /**
     * Called when polling reports a payment; clearing orderNo first makes refreshQrCode issue a
     * code with a new order number.
     */
    override fun onPayInfoLoaded(data: PayVipPayInfoEntity?) {
        orderNo = ""
        refreshQrCode()

        val userId = userInfo!!.userid.toString()
        val token = userInfo!!.token
        // Reloads the user profile so the membership state shown elsewhere follows the purchase.
        presenter.loadUserInfo(userId, token)

        showPayResultDialog()
        // Other screens subscribed to the event bus receive PayEvent(0, 1) after a payment.
        RxBusManager.getInstance().post(PayEvent(0, 1))
    }

    override fun onOtherChannelOrderLoaded(data: PayOtherChannelOrderInfoEntity?) {
    }

    override fun onDataEmpty() {
    }

    override fun onPayChecked(data: PayVipPayInfoEntity?) {
    }


    /**
     * Holds the activity through a WeakReference so a queued message does not keep a destroyed
     * activity alive; Handler() binds to the looper of the thread that creates it, which is
     * onCreate's thread.
     */
    class PayHandler(activity: VipPayBrandActivity) : Handler() {

        private val activityRef: WeakReference<VipPayBrandActivity> = WeakReference(activity)


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()
            // A collected activity makes the message a no-op.
            if (activity != null) {
                if (msg?.what == activity.requestCode) {
                    activity.refreshGradeHeader()
                }
            }
        }
    }


    /**
     * Grade rows share gradeAdapter, which is already assigned when register is called.
     */
    private class GradeAdapterFactory(context: Context, private val activity: VipPayBrandActivity) : SeizeItemFactory(context) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            return GradeMenuViewHolder(parent, activity.gradeAdapter!!)
        }
    }

    companion object {
        /**
         * The extra keys must match those read in readIntentExtras; a null value reads back as
         * null, and for "from" that becomes "0".
         */
        fun start(context: Context, categoryId: String?, priceId: String?, from: String?) {
            val intent = Intent(context, VipPayBrandActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("priceId", priceId)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

}
