/*
 * Shows the logged-in user's account page: avatar and nickname, a grade list and, for the chosen
 * grade, VIP cards in a second list. onCreate injects and binds the presenter, builds the views
 * and calls loadGrades. The presenter answers through showGrades, which selects the first grade
 * and hands it to onGradeSelected; GradeFilterAdapter also calls onGradeSelected when the user
 * picks a grade. A PayEvent subscription on the EventBus reloads grades after a successful payment
 * and is unregistered in onDestroy.
 */
package com.dalsaria.education.ui.accountInfo

import com.dalsaria.education.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.dalsaria.education.TV_application
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.accountInfo.adapter.GradeFilterAdapter
import com.dalsaria.education.ui.accountInfo.holder.AccountVipViewHolder
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.detail.dialog.view.CommonDialog
import com.dalsaria.education.ui.login.event.LoginEvent
import com.dalsaria.education.ui.pay.JumpVipActivity
import com.dalsaria.education.ui.pay.model.VipPayFromType
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.UserVipUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.rx2.RxSchedulers
import com.tendcloud.dot.DotOnclickListener
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_account_info.*

/**
 * 个人中心
 */
class AccountInfoActivity : BaseActivity(), AccountInfoView, View.OnClickListener,
    View.OnFocusChangeListener, GradeFilterAdapter.GradeSelectListener {

    // Set by createViewerComponent().inject(this) in onCreate, so it must not be used before that
    // call.
    @Inject
    lateinit var presenter: AccountInfoPresenter

    // Assigned in refreshTime; onGradeSelected uses it, so refreshTime must run before any grade
    // result arrives.
    private lateinit var brandRvAdapter: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<VipGradeItem>
    private var userInfo: UserInfoEntity? = null
    private var gradeAdapter: GradeFilterAdapter? = null

    // Built on the first logout click and reused on later clicks.
    private var logoutDialog: CommonDialog? = null

    // Kept so onDestroy can unregister the same Flowable that was registered.
    private var payEventSubscription: io.reactivex.Flowable<PayEvent>? = null


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountInfoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_info)
        // Order matters: inject before bindTo, and setupViews, which builds the adapters, before
        // loadGrades.
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        setupViews()

        showLoadingDialog("")
        presenter.loadGrades()
    }

    private fun refreshTime() {
        // Children and padding are not clipped, so grade items may draw past the list's bounds.
        gradeRv.clipChildren = false
        gradeRv.clipToPadding = false
        gradeRv.setInterval(100)
        gradeRv.setItemMargin(ScreenAdapter.scaleWidth(3))
        val adapter = GradeFilterAdapter()
        adapter.setListener(this)
        gradeAdapter = adapter
        gradeRv.adapter = adapter
        brandRv.setInterval(100)
        brandRv.setItemMargin(ScreenAdapter.scaleHeight(10))
        brandRvAdapter = com.wangjie.seizerecyclerview.adapter.BaseSubAdapter()
        // every item uses the same view type
        brandRvAdapter.setItemTypeGetter { -214340 }
        // The type -214340 must match the value from setItemTypeGetter, or no factory is found for
        // the items.
        brandRvAdapter.register(-214340, object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(this) {
            override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                // Each holder gets the adapter and this activity along with its parent.
                return AccountVipViewHolder(parent!!, brandRvAdapter, this@AccountInfoActivity)
            }

        })
        // attachRecyclerView takes the inner adapter, while the RecyclerView itself gets the
        // wrapper.
        val headerAndFooterWrapperAdapter = AdapterWrapper.wrap(brandRvAdapter)
        brandRvAdapter.attachRecyclerView(brandRv)
        brandRv.adapter = headerAndFooterWrapperAdapter
    }

    @SuppressLint("CheckResult")
    private fun setupViews() {
        if (!UserVipUtil.isLogin()) {
            // finish() only asks the activity to close; the rest of setupViews still runs.
            finish()
        }
        left_bg.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)

        right_layout.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)

        logout_btn.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
        logout_btn.onFocusChangeListener = this
        logout_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // On the CATV channel the logout button is hidden.
        if (ChannelUtil.isCatvChannel()) {
            logout_btn.visibility = View.GONE
        }

        btn_toBuyVip.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
        btn_toBuyVip.onFocusChangeListener = this
        btn_toBuyVip.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // If userInfo is null, the avatar URL and nickname passed on are null.
        userInfo = TV_application.getInstance().userInfo
        ImageLoader.loadBackground(this, userInfo?.headimgurl, head_img_account)
        user_name_account.text = userInfo?.nickname
        payEventSubscription = EventBus.getInstance().register(PayEvent::class.java)
        // Events are observed on the main scheduler, so accept may touch views.
        payEventSubscription!!.subscribeOn(RxSchedulers.backgroundScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .subscribe(object : Consumer<PayEvent> {
                    @SuppressLint("CheckResult")
                    override fun accept(t: PayEvent) {
                        // Only payResult 1 triggers a reload; other results are ignored.
                        if (t.payResult == 1) {
                            showLoadingDialog("")
                            presenter.loadGrades()
                        }
                    }
                })
        refreshTime()
    }

    // Starts by assuming there is data; an empty list switches to the no-VIP image and focuses the
    // buy button.
    override fun showGrades(grades: List<AccountInfoResponse.GradeData>) {
        noDataImage.hide()
        btn_toBuyVip.hide()
        brandRv.show()
        if (CollectionUtils.isEmpty(grades)) {
            ImageLoader.loadResource(
                R.drawable.account_no_vip,
                noDataImage,
                14
            )
            noDataImage.show()
            btn_toBuyVip.show()
            brandRv.hide()
            btn_toBuyVip.requestFocus()
        } else {
            val gradeData = grades[0]
            // The first grade is marked selected before the list reaches the adapter, then its
            // VIPs are rendered directly.
            gradeData.isSelected = true
            gradeAdapter?.setGradeList(grades)
            onGradeSelected(gradeData)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            logout_btn -> {

                if (logoutDialog == null) {
                    logoutDialog = CommonDialog(this)
                    logoutDialog?.setMessage("确定退出账号吗？")
                    logoutDialog?.setListener(object : CommonDialog.CommonDialogListener {
                        override fun onConfirm() {
                            // After confirming, LoginEvent(1) is posted and the page closes.
                            EventBus.getInstance().post(LoginEvent(1))
                            logoutDialog?.dismiss()
                            this@AccountInfoActivity.finish()
                        }

                        override fun onCancel2() {
                            logoutDialog?.dismiss()
                        }

                    })
                }

                logoutDialog?.show()
            }
            btn_toBuyVip -> {
                // The source code tells the pay page that it was opened from the user center.
                JumpVipActivity.start(this, VipPayFromType.FROM_USER_CENTER.getCode())

            }
            else -> {
            }
        }
    }

    // A focused button gets the gradient background; on focus loss it returns to the round
    // background with the same radius, 34, set in setupViews.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v) {
            logout_btn -> {
                if (hasFocus) {
                    logout_btn.background = ThemeDrawables.createGradientBackground(34)
                } else {
                    logout_btn.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
                }
            }
            btn_toBuyVip -> {
                if (hasFocus) {
                    btn_toBuyVip.background = ThemeDrawables.createGradientBackground(34)
                } else {
                    btn_toBuyVip.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        payEventSubscription?.let {
            EventBus.getInstance().unregister(PayEvent::class.java, it)
        }
    }

    // A null grade or one without vip_info shows the same empty state as an empty grade list.
    override fun onGradeSelected(data: AccountInfoResponse.GradeData?) {
        if (data == null || CollectionUtils.isEmpty(data.vip_info)) {
            noDataImage.show()
            btn_toBuyVip.show()
            brandRv.hide()
            btn_toBuyVip.requestFocus()
            return
        }
        noDataImage.hide()
        btn_toBuyVip.hide()
        brandRv.show()
        val vipDataList = data.vip_info
        val items: MutableList<VipGradeItem> = mutableListOf()
        // When have_dalsaria_vip is "1", a leading item without VIP data is added first.
        if (data.have_dalsaria_vip == "1") {
            items.add(VipGradeItem(false, null, null))
        }
        // vip data is shown in pairs; the partner of a pair is skipped
        var hasNextVip = false
        // Example: vip_info [a, b, c] gives items (a, b) and (c); b is skipped because it was used
        // as a's partner.
        for (vipData in vipDataList) {
            if (hasNextVip) {
                hasNextVip = false
                continue
            }
            val nextVipIndex = vipDataList.indexOf(vipData) + 1
            if (nextVipIndex < vipDataList.size) {
                items.add(VipGradeItem(true, vipData, vipDataList[nextVipIndex]))
                hasNextVip = true
            } else {
                items.add(VipGradeItem(true, vipData))
            }
        }
        // After the data changes, the list is refreshed and moved back to the first item.
        brandRvAdapter.setList(items)
        brandRvAdapter.notifyDataSetChanged()
        brandRv.setSelectedPosition(0)
    }

    // hasVipData is false only for the leading item; otherwise vipData is set and nextVipData
    // holds its partner, if any.
    class VipGradeItem(val hasVipData: Boolean, val vipData: AccountInfoResponse.GradeData.VipData? = null, val nextVipData: AccountInfoResponse.GradeData.VipData? = null)

}
