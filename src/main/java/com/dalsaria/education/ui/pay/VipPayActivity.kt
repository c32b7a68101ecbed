/*
 * Runs a TV screen for buying a VIP membership: the signed-in user picks a category in the left
 * grid and a price in the right grid, and the screen shows a payment QR code for that price. The
 * presenter loads the VIP list and grade, then calls back into onVipListLoaded, which fills both
 * adapters, applies any preselection from the intent and draws the first QR code. categories,
 * categoryIndex and priceIndex are shared by both grid listeners and refreshQrCode, which reads
 * the price grid's selected position. orderNo is created lazily and reused for every QR code until
 * a successful payment clears it. dispatchKeyEvent routes D-pad focus between the two grids and
 * the bottom buttons.
 */
package com.dalsaria.education.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaria.update.util.LogUtil
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.brand.BrandDetailActivity
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.pay.adapter.PayCategoryViewHolder
import com.dalsaria.education.ui.pay.adapter.VipPayPriceViewHolder
import com.dalsaria.education.ui.pay.view.PaySuccessDialog
import com.dalsaria.education.ui.pay.view.VipPayCategoryView
import com.dalsaria.education.ui.pay.view.VipPayPriceView2
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.ui.web.CommonWebViewActivity
import com.dalsaria.education.util.AppBootstrap
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.GoodsQrCodeUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.net.url.ApiHosts
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPriceEntity
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.Md5Utils as MD5Util
import com.renvenia.provider.support.bus.EventBus as RxBusManager
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_vip_pay.*

class VipPayActivity : BaseActivity(), SinglePayView, View.OnClickListener,
    VipPayCategoryView.OnVipPayCategoryItemListener, View.OnFocusChangeListener,
    VipPayPriceView2.VipPayPriceListener {

    override fun onDataEmpty() {
    }

    override fun showToast4(msg: String?) {
    }

    // Empty means no order number exists yet. refreshQrCode creates one on demand and reuses it
    // for every later QR code, across price and category changes, until onPayInfoLoaded resets it.
    private var orderNo: String = ""
    // Source tag from the intent, "0" when absent, passed unchanged into the QR payload.
    private var from = "0"
    // Optional preselection ids from the intent, matched against the loaded list in
    // onVipListLoaded; null or empty means no preselection.
    private var categoryId: String? = null
    private var priceId: String? = null
    private var userInfo: UserInfoEntity? = null
    // Null until onVipListLoaded runs. Both listeners and onClick check isNullOrEmpty before
    // indexing into it.
    private var categories: MutableList<PayVipListData>? = null
    private var categoryIndex: Int = 0
    // Always indexes the priceList of the first courseList entry of the selected category, and is
    // reset to 0 whenever the category changes.
    private var priceIndex: Int = 0
    private var gradeId: String = ""
    private var gradeData: UserGradeDataEntity? = null
    private var agreementUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vip_pay)

        // presenter is lateinit, so it must be injected before bindTo or any load call, or access
        // throws UninitializedPropertyAccessException.
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        userInfo = TV_application.getInstance().userInfo
        // A missing or logged-out user is sent to login and this screen closes. refreshTime
        // dereferences userInfo with !!, so it must only run in the else branch.
        if (userInfo == null || !userInfo!!.isLogin) {
            LoginActivity.start(this)
            finish()
        } else {

            readIntentExtras()
            // setupViews must run before refreshTime, because the loads started there call back
            // into onVipListLoaded, which uses the adapters through ?. and would silently skip
            // them if they were still null.
            setupViews()
            refreshTime()
        }
    }

    private fun readIntentExtras() {
        from = intent.getStringExtra("from") ?: "0"
        categoryId = intent.getStringExtra("categoryId")
        priceId = intent.getStringExtra("priceId")
    }

    // Returns the MD5 of the current time in milliseconds and is used only as the order number, so
    // two calls in the same millisecond give the same value.
    private fun registerTimeReceiver(): String {
        return MD5Util.md5(System.currentTimeMillis().toString())
    }

    @Inject
    lateinit var presenter: VipPayPresenter

    // Fills the header from userInfo and resolves the grade. For example, an empty grade_id with
    // no stored global grade id gives "1". It then starts the VIP list and grade loads, whose
    // results arrive in onVipListLoaded and onGradeLoaded.
    @SuppressLint("SetTextI18n")
    private fun refreshTime() {
        vipPayHeader.setUserInfo(
            userInfo!!.headimgurl, userInfo!!.nickname,
            userInfo!!.grade_name
        )
        gradeId = userInfo!!.grade_id
        if (gradeId.isEmpty()) {
            gradeId =
                SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1")
        }
        presenter.loadVipList(gradeId)
        presenter.loadUserGrade()
        // Falls back to StatEvents.AGREEMENT_URL when no agreement URL has been stored.
        agreementUrl =
            SpUtil.getString(SpUtil.SpKey.SP_KEY_AGREEMENT_URL, StatEvents.AGREEMENT_URL)
    }

    private fun setupViews() {
        // The jump button gets no click or focus listener here; it is only triggered by DPAD_RIGHT
        // in dispatchKeyEvent.
        vipPayJumpBt.apply {
            background = ShapeDrawables.createCornerGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                ScreenAdapter.scaleWidth(40).toFloat(), 0f, 0f,
                ScreenAdapter.scaleWidth(40).toFloat(),
                intArrayOf(DisplayUtil.getColorById(R.color.pay_jump_gradient_start), DisplayUtil.getColorById(R.color.grade_guide_gradient_edge))
            )
        }
        // These three normal backgrounds must match the ones onFocusChange restores on focus loss,
        // so a change here has to be copied there.
        vipPayBrandBt.apply {
            background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.pay_button_bg),
                ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f,
                ScreenAdapter.scaleWidth(14).toFloat()
            )
            setOnClickListener(this@VipPayActivity)
            onFocusChangeListener = this@VipPayActivity
        }
        vipPayRecordBt.apply {
            background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.pay_button_bg), 0f)
            setOnClickListener(this@VipPayActivity)
            onFocusChangeListener = this@VipPayActivity
        }
        vipPayAgreementBt.apply {
            background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.pay_button_bg),
                0f, ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(), 0f
            )
            setOnClickListener(this@VipPayActivity)
            onFocusChangeListener = this@VipPayActivity
        }

        vipPayCategoryRv.apply {
            setVerticalMargin(ScreenAdapter.scaleHeight(4))
            categoryAdapter = BaseListAdapter<PayVipListData>().apply {
                // every item uses the same view type
                setItemTypeGetter(com.wangjie.seizerecyclerview.function.Func<PayVipListData, Int> { -214340 })
                // The factory reads activity.categoryAdapter only when a holder is created, which
                // happens after this apply block has assigned the field.
                register(
                    -214340,
                    CategoryAdapterFactory(context = this@VipPayActivity.delegateContext,
                        activity = this@VipPayActivity)
                )
            }
            categoryAdapter!!.attachRecyclerView(this)
            adapter = AdapterWrapper.wrap(categoryAdapter!!)

            setItemSelectedListener(object : ItemSelectedListener {
                override fun onItemSelected(
                    parent: RecyclerView?,
                    itemView: RecyclerView.ViewHolder?,
                    position: Int,
                    subPositions: Int
                ) {
                    // Skips the swap when data is not loaded, when there is no selection (negative
                    // position), or when the same row is reselected, so flags are not flipped
                    // twice. Example: moving from 0 to 2 clears row 0's flags, then sets category
                    // 2 and its price 0.
                    if (!categories.isNullOrEmpty() && position >= 0 && categoryIndex != position) {
                        // The old flags must be cleared while categoryIndex and priceIndex still
                        // point at the old row, or that row keeps its highlight.
                        categories!![categoryIndex].category!!.isSelect = false
                        categories!![categoryIndex].courseList!![0]
                            .priceList!![priceIndex].isSelect = false
                        categoryAdapter?.notifyItemChanged(categoryIndex)

                        categoryIndex = position
                        // The price index resets to 0 because the new category's price list may be
                        // shorter than the old one.
                        priceIndex = 0

                        categories!![categoryIndex].category!!.isSelect = true
                        categories!![categoryIndex].courseList!![0]
                            .priceList!![priceIndex].isSelect = true
                        categoryAdapter?.notifyItemChanged(categoryIndex)

                        ImageLoader.load(
                            categories!![categoryIndex].category!!.bg_img,
                            vipPayRootBg
                        )

                        // The price grid is reset to the top to match priceIndex 0 before
                        // refreshQrCode reads vipPayPriceRv.selectedPosition.
                        vipPayPriceRv.scrollToPosition(0)
                        vipPayPriceRv.setSelectedPosition(0)
                        priceAdapter?.setList(categories!![categoryIndex].courseList!![0].priceList!!)
                        priceAdapter?.notifyDataSetChanged()
                        refreshQrCode()
                    }
                }
            })
        }

        vipPayPriceRv.apply {
            setVerticalMargin(ScreenAdapter.scaleHeight(4))
            priceAdapter = BaseListAdapter<PayVipPriceEntity>().apply {
                // every item uses the same view type
                setItemTypeGetter(com.wangjie.seizerecyclerview.function.Func<PayVipPriceEntity, Int> { -214340 })
                register(
                    -214340,
                    PriceAdapterFactory(context = this@VipPayActivity.delegateContext,
                        activity = this@VipPayActivity)
                )
            }
            priceAdapter!!.attachRecyclerView(this)
            adapter = AdapterWrapper.wrap(priceAdapter!!)
            setItemSelectedListener(
                PriceSelectListener(
                    gridView = this,
                    activity = this@VipPayActivity
                )
            )
        }
    }

    // Does nothing while priceAdapter is null. Each call starts polling and querying again with
    // the same orderNo. The QR code encodes the selected price's id and goods_type, the order
    // number, "1", from and gradeId, and shows present_price beside it.
    private fun refreshQrCode() {
        priceAdapter?.let {
            if (orderNo.isEmpty()) {
                orderNo = registerTimeReceiver()
            }
            presenter.pollPayResult(orderNo)
            // The grid's selected position, not priceIndex, picks the price, so it must be a valid
            // index into the list that was just set.
            val tryBtn = priceAdapter!!.getList()[vipPayPriceRv.selectedPosition]
            val payBitmap = GoodsQrCodeUtil.createGoodsQrCode(
                tryBtn.id,
                tryBtn.goods_type,
                orderNo,
                "1",
                from,
                gradeId
            )
            vipPayQrCodeView.setQrCode(payBitmap, tryBtn.present_price)
            vipPayQrCodeView.show()
            presenter.queryPayResult(orderNo)
        }
    }

    private fun showPayDialog() {
        val ft = PaySuccessDialog(this, "1")
        ft.show()
    }

    override fun showPollError() {
        // All three error texts ask the user to press OK. dispatchKeyEvent handles that by calling
        // refreshQrCode while isErrorShown is true.
        vipPayQrCodeView.setQrCodeError("轮询错误\n请按ok键刷新重试")
    }

    override fun showTimeoutError() {
        vipPayQrCodeView.setQrCodeError("获取支付信息超时\n请按ok键刷新重试")
    }

    override fun showQrExpired() {
        vipPayQrCodeView.setQrCodeError("支付二维码已过期\n请按ok键刷新")
    }

    // Only ACTION_DOWN is handled, and returning true consumes the key. Any key not matched falls
    // through to super for default focus movement. event is dereferenced with !!.
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event!!.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // UP from any bottom button goes back to the price grid rather than to the nearest
                // view.
                KeyEvent.KEYCODE_DPAD_UP -> if (vipPayBrandBt.hasFocus() || vipPayRecordBt.hasFocus()
                    || vipPayAgreementBt.hasFocus()
                ) {
                    vipPayPriceRv.requestFocus()
                    return true
                }
                // DOWN leaves the price grid only from its last row. Example: with 4 prices,
                // selectedPosition 3 moves focus to the brand button.
                KeyEvent.KEYCODE_DPAD_DOWN ->
                    if (vipPayPriceRv.hasFocus()
                        && vipPayPriceRv.selectedPosition == priceAdapter!!.getItemCount() - 1
                    ) {
                        vipPayBrandBt.requestFocus()
                        return true
                    }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (vipPayPriceRv.hasFocus() || vipPayBrandBt.hasFocus()) {
                        // Lets children draw outside vipPayRoot's bounds while the category grid
                        // has focus. PriceSelectListener sets this flag again for price rows.
                        vipPayRoot.clipChildren = false
                        vipPayCategoryRv.requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // RIGHT from the category grid goes to the price grid. From any other focus,
                    // including the price grid, the key is consumed, the jump button is drawn in
                    // focused colours, and the help page opens after 150 ms.
                    if (vipPayCategoryRv.hasFocus()) {
                        vipPayPriceRv.requestFocus()
                        return true
                    } else {
                        vipPayJumpBt.setTextColor(DisplayUtil.getColorById(R.color.pay_text_focused))
                        vipPayJumpBt.apply {
                            background = ShapeDrawables.createCornerGradient(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                ScreenAdapter.scaleWidth(40).toFloat(), 0f, 0f,
                                ScreenAdapter.scaleWidth(40).toFloat(),
                                intArrayOf(
                                    DisplayUtil.getColorById(R.color.pay_gradient_start),
                                    DisplayUtil.getColorById(R.color.pay_red)
                                )
                            )
                        }
                        // The 150 ms delay keeps the focused look visible briefly, then restores
                        // the normal look before launching the page.
                        vipPayJumpBt.postDelayed(object : Runnable {
                            override fun run() {
                                vipPayJumpBt.setTextColor(DisplayUtil.getColorById(R.color.pay_text_normal))
                                vipPayJumpBt.apply {
                                    background = ShapeDrawables.createCornerGradient(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        ScreenAdapter.scaleWidth(40).toFloat(), 0f, 0f,
                                        ScreenAdapter.scaleWidth(40).toFloat(),
                                        intArrayOf(
                                            DisplayUtil.getColorById(R.color.pay_jump_gradient_start),
                                            DisplayUtil.getColorById(R.color.grade_guide_gradient_edge)
                                        )
                                    )
                                }

                                // The help URL is built from whichever API host ApiHosts returns
                                // at the moment of the key press.
                                CommonWebViewActivity.start(
                                    this@VipPayActivity,
                                    "http://${ApiHosts.getApiHost()}/h5/problem?index=3"
                                )
                            }
                        }, 150)
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER
                -> {
                    // OK refreshes the QR code only while an error is shown; otherwise the key
                    // goes to default handling.
                    if (vipPayQrCodeView.isErrorShown()) {
                        refreshQrCode()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    // When a view gains focus it gets the gradient background and focused text colour, and
    // bringToFront draws it above its neighbours. When it loses focus, only the three bottom
    // buttons get their setupViews background back, so any other view keeps the gradient.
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
            v.bringToFront()
        } else {
            if (v == vipPayBrandBt) {
                v.background = ShapeDrawables.createCornerRadiiSolid(
                    DisplayUtil.getColorById(R.color.pay_button_bg),
                    ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f,
                    ScreenAdapter.scaleWidth(14).toFloat()
                )
            } else if (v == vipPayRecordBt) {
                v.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.pay_button_bg), 0f)
            } else if (v == vipPayAgreementBt) {
                v.background = ShapeDrawables.createCornerRadiiSolid(
                    DisplayUtil.getColorById(R.color.pay_button_bg),
                    0f, ScreenAdapter.scaleWidth(14).toFloat(),
                    ScreenAdapter.scaleWidth(14).toFloat(), 0f
                )
            }
            if (v is TextView) {
                v.setTextColor(DisplayUtil.getColorById(R.color.pay_text_normal))
            }
            FocusUtil.focusOut(v)
        }
    }

    override fun onClick(v: View?) {
        // v is dereferenced with !!. The brand button does nothing until categories are loaded.
        when (v!!.id) {
            R.id.vipPayBrandBt -> {
                if (!categories.isNullOrEmpty()) {
                    // If the category name contains this fixed text, a toast is shown instead of
                    // opening brand details.
                    if (categories!![categoryIndex].category!!.name!!.contains(
                            "当贝教育会员")
                    ) {
                        ToastUtil.showToast(AppBootstrap.getMemberText())
                    } else {
                        BrandDetailActivity.start(this,
                            gradeId,
                            categories!![categoryIndex].category!!.id!!)
                    }
                }
            }
            R.id.vipPayRecordBt -> {
                // "1006" is passed unchanged to RecordActivity.
                RecordActivity.startRecord(this, "1006")
            }
            R.id.vipPayAgreementBt -> {
                // If agreementUrl is null, string concatenation yields "null?index=1".
                CommonWebViewActivity.start(
                    this, agreementUrl + "?index=1"
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come before readIntentExtras so the new extras are read, not the ones
        // from the first launch.
        setIntent(intent)

        userInfo = TV_application.getInstance().userInfo
        if (userInfo == null || !userInfo!!.isLogin) {
            LoginActivity.start(this)
            finish()
        } else {
            // Both indexes reset so a reused activity starts from the first category and price,
            // unless the new extras preselect others.
            categoryIndex = 0
            priceIndex = 0
            readIntentExtras()
            setupViews()
            refreshTime()
        }
    }

    // Keeps only categories whose type is not "0", and only when there is more than one category.
    // Example: types [0,1,2] become [1,2], while a single type "0" category is kept. Unmatched
    // preselection ids leave the current indexes unchanged.
    override fun onVipListLoaded(vipList: List<PayVipListData>) {
        categories = vipList.toMutableList()
        if (categories!!.size > 1) {
            categories = categories?.filter {
                it.category!!.type != "0"
            }!!.toMutableList()
        }

        if (categoryId.isNullOrEmpty()) {
        } else {
            for (p0 in categories!!) {
                if (p0.category!!.id == categoryId) {
                    // indexOf returns the first equal element, which matches the loop's element
                    // unless an earlier one is equal to it.
                    categoryIndex = categories!!.indexOf(p0)
                    if (priceId.isNullOrEmpty()) {
                    } else {
                        // Price preselection searches only the first course of the matched
                        // category, the same list priceIndex always refers to.
                        for (p1 in p0.courseList!![0].priceList!!) {
                            if (p1.id == priceId) {
                                priceIndex = p0.courseList!![0].priceList!!.indexOf(p1)
                                break
                            }
                        }
                    }
                    break
                }
            }
        }

        ImageLoader.load(categories!![categoryIndex].category!!.bg_img, vipPayRootBg)
        categories!![categoryIndex].category!!.isSelect = true
        categoryAdapter?.setList(categories!!)
        categoryAdapter?.notifyDataSetChanged()
        vipPayCategoryRv.scrollToPosition(categoryIndex)
        vipPayCategoryRv.setSelectedPosition(categoryIndex)
        // The price grid requests focus after the category grid, so the price grid ends up
        // focused.
        vipPayCategoryRv.requestFocus()

        categories!![categoryIndex].courseList!![0].priceList!![priceIndex].isSelect = true
        priceAdapter?.setList(categories!![categoryIndex].courseList!![0].priceList!!)
        priceAdapter?.notifyDataSetChanged()
        vipPayPriceRv.scrollToPosition(priceIndex)
        vipPayPriceRv.setSelectedPosition(priceIndex)
        vipPayPriceRv.requestFocus()

        vipPayBrandBt.show()
        vipPayRecordBt.show()
        vipPayAgreementBt.show()

        // Runs only after both lists and selected positions are set, because refreshQrCode reads
        // the price grid's selection.
        refreshQrCode()
    }

    // Clearing orderNo before refreshQrCode makes the new QR code use a fresh order number. User
    // info is then reloaded, the success dialog is shown, and a PayEvent(0, 1) is posted on the
    // bus.
    override fun onPayInfoLoaded(entity: PayVipPayInfoEntity?) {
        orderNo = ""
        refreshQrCode()
        presenter.loadUserInfo(userInfo!!.userid.toString(), userInfo!!.token)
        showPayDialog()
        RxBusManager.getInstance().post(PayEvent(0, 1))
    }

    override fun onPriceSelected(position: Int) {
    }

    override fun onItemSelected(position: Int) {
    }

    override fun onOtherChannelOrderLoaded(entity: PayOtherChannelOrderInfoEntity?) {
    }

    override fun onPayChecked(entity: PayVipPayInfoEntity?) {
    }

    override fun onGradeLoaded(entity: UserGradeDataEntity?) {
        // Stored and logged only; nothing else shown here reads gradeData.
        gradeData = entity
        LogUtil.debug("--gradleData--" + entity.toString())
    }

    // Null until setupViews. The factories dereference them with !!, and the activity's own code
    // uses ?.
    private var categoryAdapter: BaseListAdapter<PayVipListData>? = null
    private var priceAdapter: BaseListAdapter<PayVipPriceEntity>? = null

    companion object {

        /**
         * The extra keys match readIntentExtras. A null from is stored as a null extra, so it
         * reads back as "0".
         */
        fun start(context: Context, categoryId: String?, priceId: String?, from: String?) {
            val starter = Intent(context, VipPayActivity::class.java)
            starter.putExtra("categoryId", categoryId)
            starter.putExtra("priceId", priceId)
            starter.putExtra("from", from)
            context.startActivity(starter)
        }
    }

    // Every holder gets the shared category adapter and this activity, so categoryAdapter must be
    // assigned before the grid lays out.
    class CategoryAdapterFactory(context: Context, private val activity: VipPayActivity) :
        SeizeItemFactory(context) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            return PayCategoryViewHolder(parent, activity.categoryAdapter!!, activity)
        }

    }

    class PriceAdapterFactory(context: Context, private val activity: VipPayActivity) :
        SeizeItemFactory(context) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            return VipPayPriceViewHolder(parent, activity.priceAdapter!!, activity)
        }

    }

    // A nested class, so it can read and write the activity's private selection state. A valid
    // selection (position ≥ 0) sets clipChildren and swaps the isSelect flags; the category
    // listener swaps flags the same way.
    class PriceSelectListener(
        private val gridView: EduVerticalGridView,
        private val activity: VipPayActivity
    ) :
        ItemSelectedListener {

        override fun onItemSelected(
            parent: RecyclerView?,
            itemView: RecyclerView.ViewHolder?,
            position: Int,
            subPositions: Int
        ) {
            if (position >= 0) {
                // Unless DisplayUtil.getFlag() is true, clipping is on only for middle rows.
                // Example: with 5 prices, positions 0 and 4 give false, and 1 to 3 give true.
                if (!DisplayUtil.getFlag()) {
                    activity.vipPayRoot.clipChildren =
                        position != 0 && position != gridView.adapter!!.itemCount - 1
                }
                if (!activity.categories.isNullOrEmpty() && activity.priceIndex != position) {
                    activity.categories!![activity.categoryIndex].courseList!![0]
                        .priceList!![activity.priceIndex].isSelect = false
                    activity.priceAdapter?.notifyItemChanged(activity.priceIndex)

                    activity.priceIndex = position
                    activity.categories!![activity.categoryIndex].courseList!![0]
                        .priceList!![activity.priceIndex].isSelect = true
                    activity.priceAdapter?.notifyItemChanged(activity.priceIndex)
                    // Reselecting the same row skips this refresh, so the QR code only changes
                    // when the price actually changes.
                    activity.refreshQrCode()
                }
            }
        }
    }

}
