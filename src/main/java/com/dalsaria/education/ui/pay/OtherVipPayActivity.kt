/*
 * Runs a VIP purchase screen: users who are not logged in are sent to login; otherwise VIP
 * categories are loaded through VipPayPresenter and shown with their prices in two focusable
 * grids, with the choice tracked in categoryIndex and priceIndex. Choosing a price either asks the
 * presenter to create an order under the shared orderNo or, on partner channels, opens the partner
 * pay SDK directly. MgPayResultEvent on the bus and the CymeLia callback both poll orderNo.
 * onPayInfoLoaded and a delayed SDK success end in handlePayFinished. setupButtonsAndLists must
 * run before the list arrives so the adapters exist, and dispatchKeyEvent routes D-pad focus.
 */
package com.dalsaria.education.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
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
import com.dalsaria.education.ui.pay.event.MgPayResultEvent
import com.dalsaria.education.ui.pay.model.MgPayData
import com.dalsaria.education.ui.pay.view.PaySuccessDialog
import com.dalsaria.education.ui.pay.view.VipPayCategoryView
import com.dalsaria.education.ui.pay.view.VipPayHeaderView
import com.dalsaria.education.ui.pay.view.VipPayPriceView2
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.ui.web.CommonWebViewActivity
import com.dalsaria.education.util.AppBootstrap
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.education.payment.Init
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView
import com.dalsaria.payment.base.PayCallback
import com.dalsaria.payment.base.entity.PayVipBean
import com.renvenia.provider.support.bus.EventBus as RxBusManager
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipCourseEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPriceEntity
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.Md5Utils as MD5Util
import com.renvenia.provider.json.GsonHolder
import com.renvenia.provider.net.url.ApiHosts
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.zenderex.cymelia.pay.PayDefaultConfig
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import cymelia.CymeLia
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 支付页
 */
class OtherVipPayActivity : BaseActivity(),
    SinglePayView,
    VipPayCategoryView.OnVipPayCategoryItemListener,
    View.OnClickListener,
    View.OnFocusChangeListener,
    VipPayPriceView2.VipPayPriceListener {

    /**
     * Adapter for the category grid, created in setupButtonsAndLists; onVipListLoaded reaches it
     * through ?., so a list arriving before setup has run fills nothing.
     */
    private var categoryDataSource: BaseListAdapter<PayVipListData>? = null

    /**
     * Adapter for the price grid; whenever the category changes its list is replaced with the
     * first course's priceList of the selected category.
     */
    private var priceDataSource: BaseListAdapter<PayVipPriceEntity>? = null

    /**
     * Injected by createViewerComponent().inject(this) in onCreate and bound to this view before
     * any load call; being lateinit, touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: VipPayPresenter

    // 用当前时间的 MD5 生成订单号
    private fun refreshTime(): String = MD5Util.md5(System.currentTimeMillis().toString())

    override fun onDataEmpty() {
    }

    override fun showPollError() {
    }

    override fun showTimeoutError() {
    }

    override fun showQrExpired() {
    }

    /**
     * 订单生成失败的处理
     */
    override fun showToast4(content: String?) {
    }

    override fun onItemSelected(position: Int) {
    }

    /**
     * Categories currently shown after onVipListLoaded filtered them; null until the first list
     * arrives, which the category listener and onClick check before indexing.
     */
    private var categories: List<PayVipListData>? = null

    /**
     * Position of the selected category in categories; reset to 0 on a new intent and moved to the
     * categoryId extra's match when there is one. Indexing categories with it needs a non-empty
     * list.
     */
    private var categoryIndex: Int = 0

    /**
     * Position of the selected price, written by the price grid listener and from the priceId
     * extra; onPriceSelected reads the grid's own selected position instead.
     */
    private var priceIndex: Int = 0
    /**
     * Bus stream of MgPayResultEvent, kept so it can be unsubscribed when replaced and in
     * onDestroy.
     */
    private var payResultObservable: Flowable<MgPayResultEvent>? = null

    /**
     * 购买结果的处理
     */
    override fun onPayChecked(payResultCode: PayVipPayInfoEntity?) {
    }

    /**
     * 支付结果的处理
     */
    override fun onPayInfoLoaded(pay: PayVipPayInfoEntity?) {
        // The pay info argument is not inspected; any call here is handled as a finished payment.
        handlePayFinished()
    }

    /**
     * Read from prefs in bindUserHeader with StatEvents.AGREEMENT_URL as the fallback; the
     * agreement button opens it with ?index=1 appended.
     */
    private var agreementUrl: String? = null

    companion object {
        /**
         * Any of the three values may be null; a null from becomes "0" when readIntentExtras runs.
         */
        fun start(context: Context, categoryId: String?, priceId: String?, from: String?) {
            // The extra keys must match the ones readIntentExtras reads.
            val intent = Intent(context, OtherVipPayActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("priceId", priceId)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * Filled by readIntentExtras and matched against category and price ids in onVipListLoaded to
     * choose the initial selection.
     */
    private var categoryId: String? = null
    private var priceId: String? = null
    /**
     * Re-read from the application on every create and new intent; the !! uses elsewhere rely on
     * the login check having passed.
     */
    private var userInfo: UserInfoEntity? = null
    /**
     * Injection and bindTo come before bindUserHeader, which starts presenter loads, and the
     * extras are read before the list load so onVipListLoaded can match them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_vip_pay)
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        userInfo = TV_application.getInstance().userInfo
        // Without a logged-in user the screen opens login and closes itself before any view state
        // is built.
        if (userInfo != null && userInfo!!.isLogin) {
            //接收别的页面跳过来时的参数:商品类型id、商品价格id
            readIntentExtras()
            //设置按钮和列表的背景与监听
            setupButtonsAndLists()

            bindUserHeader()

            subscribePayResults()
        } else {
            LoginActivity.start(this)
            finish()
        }
    }

    /**
     * A reused instance repeats the onCreate setup for the new intent, resetting both indices to 0
     * first so positions from the old list do not carry over.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes readIntentExtras read the new extras rather than those from the first
        // launch.
        setIntent(intent)
        userInfo = TV_application.getInstance().userInfo
        if (userInfo != null && userInfo!!.isLogin) {
            categoryIndex = 0
            priceIndex = 0
            // 接收别的页面跳过来时的参数:商品类型id、商品价格id
            readIntentExtras()
            // 设置按钮和列表的背景与监听
            setupButtonsAndLists()
            // 头像昵称等显示设置
            bindUserHeader()

            subscribePayResults()
        } else {
            LoginActivity.start(this)
            finish()
        }
    }

    /**
     * Set by onGradeLoaded and only logged; nothing else in this screen reads it.
     */
    private var gradeData: UserGradeDataEntity? = null
    /**
     * Order number shared by onPriceSelected, which fills it when empty, the pay result polling,
     * and handlePayFinished, which clears it. Empty means the next price choice generates a new
     * number.
     */
    private var orderNo: String = ""
    /**
     * Source tag passed to createOrder; "0" when the extra is absent.
     */
    private var from: String = "0"
    private var gradeId: String = ""
    @SuppressLint("SetTextI18n")
    private fun bindUserHeader() {
        (getCachedView(R.id.vipPayHeader) as VipPayHeaderView).setUserInfo(userInfo!!.headimgurl, userInfo!!.nickname, userInfo!!.grade_name)
        // The user's grade wins; when it is null or empty the globally saved grade id is used,
        // defaulting to "1". For example grade_id "" with nothing saved gives "1".
        gradeId = userInfo!!.grade_id
        if (gradeId.isNullOrEmpty()) {
            gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1")
        }
        // The list comes back through onVipListLoaded.
        presenter.loadVipList(gradeId)

        // The result arrives in onGradeLoaded.
        presenter.loadUserGrade()

        agreementUrl = SpUtil.getString(SpUtil.SpKey.SP_KEY_AGREEMENT_URL, StatEvents.AGREEMENT_URL)
    }

    private fun readIntentExtras() {
        // A missing from falls back to "0", while categoryId and priceId stay null and then select
        // nothing in onVipListLoaded.
        from = intent.getStringExtra("from") ?: "0"
        categoryId = intent.getStringExtra("categoryId")
        priceId = intent.getStringExtra("priceId")

    }

    /**
     * Styles the jump, brand, record and agreement buttons with the shapes onFocusChange restores
     * on blur, wires the three clickable buttons to this activity, and builds both grids with
     * their adapters and selection listeners.
     */
    private fun setupButtonsAndLists() {
        (getCachedView(R.id.vipPayJumpBt) as GonTextView).setBackground(
            ShapeDrawables.createCornerGradient(
                GradientDrawable.Orientation.LEFT_RIGHT, ScreenAdapter.scaleWidth(40).toFloat(),
                0F,
                0F,
                ScreenAdapter.scaleWidth(40).toFloat(),
                DisplayUtil.getColorById(R.color.pay_jump_gradient_start),
                DisplayUtil.getColorById(R.color.grade_guide_gradient_edge)
            )
        )

        (getCachedView(R.id.vipPayBrandBt) as GonTextView).setBackground(
            ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.pay_button_bg),
                ScreenAdapter.scaleWidth(14).toFloat(),
                0F,
                0F,
                ScreenAdapter.scaleWidth(14).toFloat()
            )
        )
        (getCachedView(R.id.vipPayRecordBt) as GonTextView).setBackground(
            ShapeDrawables.createRoundedSolid(
                DisplayUtil.getColorById(
                    R.color.pay_button_bg
                ), 0F
            )
        )

        (getCachedView(R.id.vipPayAgreementBt) as GonTextView).setBackground(
            ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.pay_button_bg),
                0F,
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(),
                0F
            )
        )

        (getCachedView(R.id.vipPayBrandBt) as GonTextView).setOnClickListener(this)
        (getCachedView(R.id.vipPayBrandBt) as GonTextView).setOnFocusChangeListener(this)

        (getCachedView(R.id.vipPayRecordBt) as GonTextView).setOnClickListener(this)
        (getCachedView(R.id.vipPayRecordBt) as GonTextView).setOnFocusChangeListener(this)

        (getCachedView(R.id.vipPayAgreementBt) as GonTextView).setOnClickListener(this)
        (getCachedView(R.id.vipPayAgreementBt) as GonTextView).setOnFocusChangeListener(this)

        (getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView).setVerticalMargin(ScreenAdapter.scaleHeight(4))
        // A fresh adapter is made on each call, so a new intent replaces the previous adapter
        // together with its list.
        categoryDataSource = BaseListAdapter()
        // Every item maps to the same type value, the one registered below, so the grid has a
        // single kind of view holder.
        categoryDataSource!!.setItemTypeGetter(com.wangjie.seizerecyclerview.function.Func<PayVipListData, Int> { -214340 })
        categoryDataSource!!.register(
            -214340,
            object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(delegateContext) {
                override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                    // Holders are created by the grid only after the assignment above, so
                    // categoryDataSource is non-null by then.
                    return PayCategoryViewHolder(parent, categoryDataSource!!, this@OtherVipPayActivity)
                }
            })

        // The grid shows the wrapped adapter, while categoryDataSource stays the object whose list
        // is changed and notified.
        val categoryItemViewAdapter = AdapterWrapper.wrap(categoryDataSource)

        categoryDataSource!!.attachRecyclerView(getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView)
        (getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView).setAdapter(categoryItemViewAdapter)


        (getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView).addOnItemSelectedListener(object : ItemSelectedListener {
            // Moves the selection flag to the new category, reloads the background and brand icon,
            // resets the price grid to its top and swaps in the new category's prices. Negative
            // positions, a repeat of the current index and calls before the list has loaded are
            // ignored.
            override fun onItemSelected(recyclerView: RecyclerView, itemView: RecyclerView.ViewHolder?, newPosition: Int, preSelectPosition: Int) {
                if (!categories.isNullOrEmpty() && newPosition >= 0 && categoryIndex != newPosition) {
                    // Clearing the old flag and notifying both positions lets each holder redraw
                    // its own state; moving from 0 to 2 redraws items 0 and 2 only.
                    categories!![categoryIndex].category!!.isSelect = false
                    categoryDataSource?.notifyItemChanged(categoryIndex)
                    categoryIndex = newPosition
                    categories!![categoryIndex].category!!.isSelect = true
                    categoryDataSource?.notifyItemChanged(categoryIndex)
                    ImageLoader.load(
                        categories!![categoryIndex].category!!.bg_img,
                        getCachedView(R.id.vipPayRootBg) as GonView
                    )
                    ImageLoader.load(
                        categories!![categoryIndex].category!!.icon_img,
                        getCachedView(R.id.vipPayBrandIcon) as GonImageView)
                    (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).scrollToPosition(0)
                    (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).setSelectedPosition(0)
                    // Only the first course of a category supplies prices; courseList must be
                    // non-empty with a PayVipCourseEntity first, or the cast and index throw.
                    priceDataSource?.setList(
                        ((categories!![categoryIndex].courseList!![0]) as PayVipCourseEntity).priceList
                    )
                    priceDataSource?.notifyDataSetChanged()
                }

            }
        })

        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).setVerticalMargin(ScreenAdapter.scaleHeight(4))
        // Built the same way as the category adapter, with the same single item type.
        priceDataSource = BaseListAdapter()
        priceDataSource!!.setItemTypeGetter(com.wangjie.seizerecyclerview.function.Func<PayVipPriceEntity, Int> { -214340 })
        priceDataSource!!.register(
            -214340,
            object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(delegateContext) {
                override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                    return VipPayPriceViewHolder(parent, priceDataSource!!, this@OtherVipPayActivity)
                }
            })
        val priceItemViewAdapter = AdapterWrapper.wrap(priceDataSource)
        priceDataSource!!.attachRecyclerView(getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView)
        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).setAdapter(priceItemViewAdapter)

        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).addOnItemSelectedListener(object : ItemSelectedListener {
            // Where DisplayUtil.getFlag() is false, the root clips its children except while the
            // first or last price is selected. With 4 prices, positions 0 and 3 turn clipping off
            // and 1 and 2 turn it on.
            override fun onItemSelected(recyclerView: RecyclerView, itemView: RecyclerView.ViewHolder?, newPosition: Int, preSelectPosition: Int) {
                if (newPosition >= 0) {
                    if (!DisplayUtil.getFlag()) {
                        (getCachedView(R.id.vipPayRoot) as GonConstraintLayout).clipChildren = (newPosition != 0
                                && newPosition !=
                                (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).adapter!!.getItemCount() - 1)
                    }
                }
                // Stored even when negative, since it sits outside the position check.
                priceIndex = newPosition

            }
        })
    }

    /**
     * Clears orderNo so the next price choice generates a new number, reloads user info with the
     * stored id and token, and posts PayEvent(0, 1) to whatever subscribes to it on the bus.
     */
    private fun handlePayFinished() {
        orderNo = ""
        // userInfo is non-null here whenever the login check passed.
        presenter.loadUserInfo(userInfo!!.userid.toString(), userInfo!!.token)
        // The user info refresh and the PayEvent still go out after the screen closed; only the
        // dialog needs a live window.
        if (!isFinishing && !isDestroyed) {
            showPayDialog()
        }
        RxBusManager.getInstance().post(PayEvent(0, 1))
    }

    /**
     * Waits 3 seconds and then runs handlePayFinished on the main thread; only onComplete acts,
     * since the timer emits a single value before completing.
     */
    private fun scheduleFinish() {
        Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.main())
            .subscribe(object : CompatSubscriber<Long>() {
                override fun onNextCompat(aLong: Long) {
                }

                override fun onCompleteCompat() {
                    super.onCompleteCompat()
                    handlePayFinished()
                }

                override fun onSubscribeCompat(b: Disposable) {
                }

            })
    }

    /**
     * The event payload is not read; each event makes the presenter poll with the orderNo current
     * when it arrives, not the one current when subscribing.
     */
    private fun subscribePayResults() {
        // This is called again from onNewIntent; the previous subscription is released before
        // the reference is replaced.
        if (payResultObservable != null) {
            RxBusManager.getInstance().unsubscribe(MgPayResultEvent::class.java, payResultObservable)
        }
        payResultObservable = RxBusManager.getInstance().subscribe(MgPayResultEvent::class.java)
        payResultObservable!!.subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main()).doOnNext(object : Consumer<MgPayResultEvent> {
            override fun accept(event: MgPayResultEvent) {
                // If handlePayFinished has already cleared orderNo, the poll is sent with an empty
                // string.
                presenter.pollPayResult(orderNo)
            }

        }).subscribe()
    }

    /**
     * Acts only when status is 1; any other status does nothing. The entity and its order are
     * dereferenced with !!, so a null entity or order throws.
     */
    override fun onOtherChannelOrderLoaded(entity: PayOtherChannelOrderInfoEntity?) {
        if (entity!!.status == 1) {
            // On the mgtv channel, payment goes to an external app through a URI deep link, with
            // the order JSON URL-encoded into the payData parameter. Other channels go through
            // CymeLia.
            if ((ChannelUtil.getChannel() == "mgtv")) {
                // The app key, "9" and "1" are passed as given; the other fields come from the
                // server order and the logged-in user.
                val mgPayData = MgPayData(
                    "YOUR_MG_PAY_APP_KEY",
                    "9",
                    entity.order!!.goods_id,
                    entity.order!!.title,
                    entity.order!!.orderno,
                    entity.order!!.pay_price,
                    "1",
                    userInfo!!.userid.toString(),
                    entity.order!!.timestamp,
                    entity.order!!.sign

                )
                // Serialized with the shared Gson instance; URLEncoder then escapes the JSON
                // braces and quotes and turns spaces into +, so the whole object travels as one
                // payData value.
                val payDataStr = GsonHolder.getPlayDetailGson().toJson(mgPayData)
                val uri = Uri.parse(
                    "userpayapp://pay/commonpay?from=com.dalsaria.education&payData=" + URLEncoder.encode(
                        payDataStr,
                        "UTF-8"
                    )
                )
                // An implicit VIEW intent resolved by the userpayapp scheme; if no installed app
                // handles it, startActivity throws ActivityNotFoundException.
                val intent = Intent("android.intent.action.VIEW")
                intent.data = uri
                startActivity(intent)
            } else {
                // The config is filled from the server order; the callback acts only on code -1
                // and ignores every other code.
                val config = PayDefaultConfig.PayBuilder()
                    .setOrderNumber(entity.order!!.orderno)
                    .setProductPrice(entity.order!!.pay_price)
                    .setProductDesc(entity.order!!.desc)
                    .setProductId(entity.order!!.goods_id)
                    .setProductName(entity.order!!.title)
                    .setPayCallback { code, _ ->
                        if (code == -1) {
                            // Polls with this activity's orderNo, not the orderno in entity.
                            presenter.pollPayResult(orderNo)
                        }
                    }.build()
                CymeLia.getInstance().pay(this, config)
            }
        }
    }

    /**
     * 年级数据加载完成
     */
    override fun onGradeLoaded(x: UserGradeDataEntity?) {
        gradeData = x
        LogUtil.log("--gradleData--", gradeData.toString())
    }

    /**
     * Views are looked up once and then kept in a map keyed by id. A missing id throws.
     */
    fun getCachedView(id: Int): View {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            // Only the first call for an id runs findViewById; later calls for that id return the
            // stored view.
            view = findViewById<View>(id)!!
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Map from view id to view, filled by getCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Chooses the categories to show, picks the initial category and price from the intent extras,
     * fills both grids, moves focus to the price grid and reveals the three bottom buttons.
     */
    override fun onVipListLoaded(entities: List<PayVipListData>) {
        var list = entities
        // Type "0" categories are dropped only when more than one came back; a single category is
        // kept whatever its type. Types ["0","2","3"] leave two items, while a lone ["0"] stays.
        // The indexing below needs at least one item left.
        if (list.size > 1) {
            val listVip = ArrayList<PayVipListData>()
            for (i in list.indices) {
                val item = list[i]
                if (item.category!!.type != "0") {
                    listVip.add(item)
                }
            }
            list = listVip
        }
        categories = list

        // An unmatched categoryId leaves categoryIndex unchanged, 0 after a create or new intent,
        // and skips the price lookup entirely.
        if (!categoryId.isNullOrEmpty()) {
            //商品列表匹配成功 && 价格id!=null
            list.firstOrNull { it.category!!.id == categoryId }?.let {
                categoryIndex = list.indexOf(it)

                //商品价格id不为空    需要对“指定的价格进行选中”
                if (!priceId.isNullOrEmpty()) {
                    // Price ids are searched only in the first course's priceList, the list the
                    // price grid shows; no match keeps priceIndex.
                    val priceList = (it.courseList!![0] as PayVipCourseEntity).priceList!!
                    (priceList.firstOrNull { it.id == priceId })?.let {
                        priceIndex = priceList.indexOf(it)
                    }
                }
            }
        }
        // The background and icon come from the chosen category, the same two images the category
        // listener reloads on each move.
        ImageLoader.load(
            list[categoryIndex].category!!.bg_img,
            getCachedView(R.id.vipPayRootBg) as GonView
        )
        ImageLoader.load(
            list[categoryIndex].category!!.icon_img,
            getCachedView(R.id.vipPayBrandIcon) as GonImageView
        )
        // Marked selected before setList so the first bind already draws it highlighted.
        list[categoryIndex].category!!.isSelect = true
        categoryDataSource?.setList(list)
        categoryDataSource?.notifyDataSetChanged()
        (getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView).scrollToPosition(categoryIndex)
        (getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView).setSelectedPosition(categoryIndex)
        (getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView).requestFocus()

        // The category grid requested focus just above, but the price grid's request below comes
        // last and takes focus, with priceIndex selected.
        priceDataSource?.setList((list[categoryIndex].courseList!![0] as PayVipCourseEntity).priceList)
        priceDataSource?.notifyDataSetChanged()
        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).scrollToPosition(priceIndex)
        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).setSelectedPosition(priceIndex)
        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).requestFocus()

        (getCachedView(R.id.vipPayBrandBt) as GonTextView).show()
        (getCachedView(R.id.vipPayRecordBt) as GonTextView).show()
        (getCachedView(R.id.vipPayAgreementBt) as GonTextView).show()
    }

    /**
     * Only reached while the activity is neither finishing nor destroyed.
     */
    private fun showPayDialog() {
        val paySuccessDialog = PaySuccessDialog(this, "1")
        paySuccessDialog.show()
    }

    /**
     * Acts on key down only: up from a bottom button returns to the price grid, down from the last
     * price goes to the brand button, left from the price grid or brand button goes to the
     * category grid, and right from the category grid goes to the price grid. Handled keys return
     * true so default focus search does not also move focus.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if ((getCachedView(R.id.vipPayBrandBt) as GonTextView).hasFocus() || (getCachedView(R.id.vipPayRecordBt) as
                                GonTextView).hasFocus() || (getCachedView(R.id.vipPayAgreementBt) as GonTextView).hasFocus()) {
                        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down leaves the grid only from its last item; with 4 prices the jump happens
                    // at selected position 3, while positions 0 to 2 move within the grid.
                    if ((getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).hasFocus() &&
                        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).getSelectedPosition() == priceDataSource!!.getItemCount() - 1) {
                        (getCachedView(R.id.vipPayBrandBt) as GonTextView).requestFocus()
                        return true
                    }
                }
                // Clipping is switched off before moving left, overriding whatever the price
                // listener last set.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if ((getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).hasFocus()
                        || (getCachedView(R.id.vipPayBrandBt) as GonTextView).hasFocus()) {
                        (getCachedView(R.id.vipPayRoot) as GonConstraintLayout).clipChildren = false
                        (getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView).requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if ((getCachedView(R.id.vipPayCategoryRv) as EduVerticalGridView).hasFocus()) {
                        (getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).requestFocus()
                        return true
                    } else {
                        // Right from the price grid or the agreement button does not move focus;
                        // the jump button briefly takes the focused colors, and after 150 ms its
                        // normal style comes back and the web page at /h5/problem?index=3 opens.
                        if ((getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).hasFocus()
                            || (getCachedView(R.id.vipPayAgreementBt) as GonTextView).hasFocus()
                        ) {
                            (getCachedView(R.id.vipPayJumpBt) as GonTextView).setTextColor(
                                DisplayUtil.getColorById(
                                    R.color.pay_text_focused
                                )
                            )
                            (getCachedView(R.id.vipPayJumpBt) as GonTextView).setBackground(
                                ShapeDrawables.createCornerGradient(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    ScreenAdapter.scaleWidth(40).toFloat(),
                                    0F,
                                    0F,
                                    ScreenAdapter.scaleWidth(40).toFloat(),
                                    DisplayUtil.getColorById(R.color.pay_gradient_start),
                                    DisplayUtil.getColorById(R.color.pay_red)
                                )
                            )
                            (getCachedView(R.id.vipPayJumpBt) as GonTextView).postDelayed({
                                (getCachedView(R.id.vipPayJumpBt) as GonTextView).setTextColor(
                                    DisplayUtil.getColorById(
                                        R.color.pay_text_normal
                                    )
                                )
                                (getCachedView(R.id.vipPayJumpBt) as GonTextView).setBackground(
                                    ShapeDrawables.createCornerGradient(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        ScreenAdapter.scaleWidth(40).toFloat(),
                                        0F,
                                        0F,
                                        ScreenAdapter.scaleWidth(40).toFloat(),
                                        DisplayUtil.getColorById(R.color.pay_jump_gradient_start),
                                        DisplayUtil.getColorById(R.color.grade_guide_gradient_edge)
                                    )
                                )
                                // The host is read from ApiHosts when the delayed block runs, over
                                // plain http.
                                CommonWebViewActivity.start(this, "http://${ApiHosts.getApiHost()}/h5/problem?index=3")
                            }, 150)

                            return true
                        }
                    }
                }
            }
        }
        // Key ups and every unhandled case reach the normal dispatch.
        return super.dispatchKeyEvent(event)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.vipPayRecordBt -> {
                // The record screen is opened with the fixed "1006" code.
                RecordActivity.startRecord(this, "1006")
            }
            R.id.vipPayBrandBt -> {
                // Clicks are ignored until categories have loaded.
                if (categories.isNullOrEmpty()) {
                    return
                } else if (categories!![categoryIndex].category!!.name!!.contains("当贝教育会员")) {
                    ToastUtil.showToast(AppBootstrap.getMemberText())
                    return
                }
                // Brand details get the grade used for the list load and the selected category's
                // id.
                BrandDetailActivity.start(this, gradeId, categories!![categoryIndex].category!!.id!!)
            }
            R.id.vipPayAgreementBt -> CommonWebViewActivity.start(
                this,
                "$agreementUrl?index=1"
            )
            else -> {
            }
        }
    }

    /**
     * Unsubscribes the pay result stream; events posted after this no longer reach the poll
     * through it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (payResultObservable != null) {
            RxBusManager.getInstance().unsubscribe(MgPayResultEvent::class.java, payResultObservable);
        }
    }

    /**
     * Shared by the brand, record and agreement buttons: focus gives each the same gradient and
     * focused text color and raises it above siblings, while blur restores each button's own
     * corner shape from setupButtonsAndLists, so the shapes there and here must stay in step.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.setBackground(
                ShapeDrawables.createGradient(
                    ScreenAdapter.scaleWidth(14).toFloat(),
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    DisplayUtil.getColorById(R.color.pay_gradient_start),
                    DisplayUtil.getColorById(R.color.pay_red)
                )
            )
            if (v is TextView) {
                (v as TextView).setTextColor(
                    DisplayUtil.getColorById(
                        R.color.pay_text_focused
                    )
                )
            }
            // focusIn here is paired with focusOut on blur, and bringToFront keeps the focused
            // button drawn above its neighbours.
            FocusUtil.focusIn(v)
            (v).bringToFront()
        } else {
            // Views are matched against the cached buttons by equality; a view matching none of
            // the three keeps its gradient background but still gets the normal text color.
            if (v == getCachedView(R.id.vipPayBrandBt)) {
                v.setBackground(
                    ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.pay_button_bg),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0F,
                        0F,
                        ScreenAdapter.scaleWidth(14).toFloat()
                    )
                )
            } else if (v == getCachedView(R.id.vipPayRecordBt)) {
                v.setBackground(
                    ShapeDrawables.createRoundedSolid(
                        DisplayUtil.getColorById(
                            R.color.pay_button_bg
                        ), 0F
                    )
                )
            } else if (v == getCachedView(R.id.vipPayAgreementBt)) {
                v.setBackground(
                    ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.pay_button_bg),
                        0F,
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0F
                    )
                )
            }
            if (v is TextView) {
                (v as TextView).setTextColor(
                    DisplayUtil.getColorById(
                        R.color.pay_text_normal
                    )
                )
            }
            FocusUtil.focusOut(v)
        }
    }

    /**
     * Reads the grid's selected position rather than the position argument. A number is generated
     * only when none is pending, so repeated choices before a finished payment reuse the same
     * orderNo.
     */
    override fun onPriceSelected(position: Int) {
        if (orderNo.isEmpty()) {
            orderNo = refreshTime()
        }
        // The chosen price's id and goods_type must be non-null for the order call.
        val item = priceDataSource!!.getList()[(getCachedView(R.id.vipPayPriceRv) as EduVerticalGridView).getSelectedPosition()] as PayVipPriceEntity
        if (!ChannelUtil.isPartnerChannel()) {
            // Other channels: the presenter creates the order with orderNo, "1" and the from tag.
            presenter.createOrder(item.id!!, item.goods_type!!, orderNo, "1", from)
        } else {
            // Partner channels skip the presenter and open the partner pay SDK with the channel's
            // app code and checksum; orderNo is not passed on this path.
            val appCode = ChannelUtil.appCode
            val checksum = ChannelUtil.checksum
            val price = PayVipBean(
                appCode,
                checksum,
                item.id,
                item.title,
                item.present_price,
                item.original_price,
                userInfo!!.userid.toString(),
                ChannelUtil.getChannel()
            )
            price.order_type = "2"
            Init.openPay(this, price, object : PayCallback {
                override fun onSuccess() {
                    // Success waits 3 seconds in scheduleFinish before handlePayFinished runs.
                    scheduleFinish()
                }

                override fun onFailure(p0: Int, p1: String?) {
                    // The SDK's failure message is shown as given; orderNo stays set, so the next
                    // choice reuses it.
                    ToastUtil.showToast(p1)
                }

            })
        }
    }
}
