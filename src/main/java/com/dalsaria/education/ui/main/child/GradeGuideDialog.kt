/*
 * Shows a dialog that lists grades in a selection-tracking recycler and lets the user pick one. On
 * create it injects and binds the presenter and builds the background, title and list adapter. It
 * then fills the list from the JSON cached in shared preferences, or asks the presenter for the
 * base info when that cache is missing, unparseable or empty. A list passed to onGradeListLoaded
 * is shown the same way. Selection changes rescale the items near the selected one, a click
 * records the grade and passes it to the presenter's save, and onConfirm stores the choice, posts
 * a GradeSelectedEvent and closes the dialog.
 */
package com.dalsaria.education.ui.main.child

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.ChildLaidOutListener
import com.dalsaria.education.common.view.leanback.googlebase.ChildSelectedListener
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.base.event.GradeSelectedEvent
import com.dalsaria.education.ui.main.grade.guide.GradeFirstGuideViewHolder
import com.dalsaria.education.ui.main.grade.view.GradeGuideView
import com.dalsaria.education.util.AppBootstrap
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.json.GsonHolder
import com.renvenia.provider.support.bus.EventBus as RxBus
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.prefs.SpUtil.SpKey
import com.renvenia.provider.dal.util.TextUtils2
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import javax.inject.Inject

class GradeGuideDialog(context: Context) : LoadingDialog(context), GuideView, GradeGuideView.OnGradeGuideItemListener, ChildLaidOutListener, ChildSelectedListener {
    /**
     * Created in setupViews; showGrades and PageAdapterFactory rely on it already being set.
     */
    private var seizeAdapter: BaseListAdapter<MainPageBaseInfoEntity>? = null
    private var gradeList: List<MainPageBaseInfoEntity>? = null
    /**
     * Set by onGuideItemClick and read by onConfirm; it stays null until an item is clicked.
     */
    private var selectedGrade: MainPageBaseInfoEntity? = null
    @Inject
    lateinit var presenter: MainGradeSelectPresenter

    private fun loadCachedGrades() {
        val jsonResult = SpUtil.getString(SpKey.SP_KEY_MAIN_PAGE_BASE_INFO, "")
        // A parse failure is caught and treated like an empty cache, so both cases fall back to
        // the presenter's loadBaseInfo.
        gradeList = try {
            GsonHolder.getInstance().fromJson(jsonResult, object : TypeToken<List<MainPageBaseInfoEntity>>() {}.type)
        } catch (e: JsonParseException) {
            null
        }
        if (gradeList == null || gradeList!!.isEmpty()) {
            presenter.loadBaseInfo()
        } else {
            showGrades(gradeList!!)
        }
    }

    private fun setupViews() {
        val titleBg = TV_application.getInstance().bgUrl
        // Uses the bundled background drawable when the application has no background URL;
        // otherwise Glide loads the URL with a cross-fade.
        if (TextUtils2.isEmpty(titleBg)) {
            ImageBinder.bind(findViewById<GonImageView>(R.id.gradeFirstGuideBg), R.drawable.grade_guide_bg)
        } else {
            Glide.with(findViewById<GonImageView>(R.id.gradeFirstGuideBg)!!).load(titleBg).transition(DrawableTransitionOptions.withCrossFade()).into(findViewById<GonImageView>(R.id.gradeFirstGuideBg)!!)
        }

        val mGradeRv = findViewById<DalsariaRecyclerView>(R.id.gradeFirstGuideRv)!!


        // Zero corner radius, with a top-to-bottom gradient running edge colour, centre colour,
        // edge colour.
        mGradeRv.setBackground(ShapeDrawables.createGradient(0f, GradientDrawable.Orientation.TOP_BOTTOM,
                DisplayUtil.getColorById(R.color.grade_guide_gradient_edge),
                DisplayUtil.getColorById(R.color.grade_guide_gradient_center),
                DisplayUtil.getColorById(R.color.grade_guide_gradient_edge)))

        seizeAdapter = BaseListAdapter()

        // every item uses the grade guide view type
        seizeAdapter!!.setItemTypeGetter(Func<MainPageBaseInfoEntity, Int> { -214340 })

        // This key must equal the constant the type getter returns; any other value would leave
        // the items without a registered factory.
        seizeAdapter!!.register(-214340, PageAdapterFactory(getDialogContext(), this))

        seizeAdapter!!.attachRecyclerView(mGradeRv)
        mGradeRv.setAdapter(AdapterWrapper.wrap(seizeAdapter))
        // Layout callbacks give each new item the base style, and selection callbacks rescale its
        // neighbours.
        mGradeRv.setOnChildLaidOutListener(this)
        mGradeRv.setOnChildSelectedListener(this)

        val titleTv = findViewById<GonTextView>(R.id.title_tv)
        titleTv!!.setText(AppBootstrap.getTitleText())
    }

    private class PageAdapterFactory(context: Context, private val dialog: GradeGuideDialog) : SeizeItemFactory(context) {

        override fun createViewHolder(group: ViewGroup): BaseViewHolder {
            // The !! holds because setupViews assigns seizeAdapter before the adapter is attached
            // to the recycler.
            return GradeFirstGuideViewHolder(group, dialog.seizeAdapter!!, dialog)
        }
    }

    private fun showGrades(gradeList: List<MainPageBaseInfoEntity>) {
        // onCreate runs setupViews before loadCachedGrades, so the adapter exists by the time
        // these safe calls run.
        seizeAdapter?.setList(gradeList)
        seizeAdapter?.notifyDataSetChanged()

        val rv = findViewById<DalsariaRecyclerView>(R.id.gradeFirstGuideRv)!!
        // The list starts with the second item selected.
        rv.setSelectedPosition(1)

        // In low performance mode the initial rescale is skipped, and items keep the base style
        // from onChildLaidOut.
        if (!DisplayUtil.isLowPerformanceMode()) {
            val mGradeRv = findViewById<RecyclerView>(R.id.gradeFirstGuideRv)!!
            // Looked up before the delay and may be null if nothing is laid out yet;
            // onChildSelected ignores this argument anyway.
            var firstPositionHolder = mGradeRv.layoutManager!!.findViewByPosition(0)

            // After 100 ms the styling pass runs against the selected index 1, restyling only the
            // items that findViewByPosition can return at that moment.
            Handler().postDelayed({
                onChildSelected(findViewById<DalsariaRecyclerView>(R.id.gradeFirstGuideRv)!!, firstPositionHolder, 1, 0)
            }, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_main_grade_frist_guide)
        // Injection must come before bindTo because presenter is a lateinit field filled by the
        // injector.
        initView().inject(this)
        presenter.bindTo(this)

        setupViews()
        loadCachedGrades()
    }

    override fun onBackPressed() {
        // the back key is ignored
    }

    override fun onGradeListLoaded(gradeEntities: List<MainPageBaseInfoEntity>) {
        // Replaces the current list and shows it; the loaded list is not written back to the
        // preference cache here.
        gradeList = gradeEntities
        showGrades(gradeList!!)

    }

    override fun onUserGradeLoaded(userGradeDataEntity: UserGradeDataEntity) {
        // ignored
    }

    override fun onChildLaidOut(group: ViewGroup, view: View, position: Int, id: Long) {
        if (view is GradeGuideView) {
            // Every laid-out grade view starts at scale 0.2f and size 24 until a selection pass
            // restyles it.
            view.applyStyle(0.2f, 24)
        }
    }

    override fun onGuideItemClick(entity: MainPageBaseInfoEntity) {
        selectedGrade = entity

        // The course id is passed as an empty string; only the grade id and name come from the
        // clicked entity.
        presenter.saveCustomGrade(entity.gradeId, "", entity.gradeName)
    }

    override fun onChildSelected(group: ViewGroup, view: View?, position: Int, id: Long) {
        val mGradeRv = findViewById<RecyclerView>(R.id.gradeFirstGuideRv)!!

        val lm = mGradeRv.layoutManager
        val rv = findViewById<DalsariaRecyclerView>(R.id.gradeFirstGuideRv)!!
        // Both the view and position arguments are ignored; this selected position alone drives
        // the styling.
        val index = rv.getSelectedPosition()
        val itemCount = seizeAdapter?.itemCount ?: 0
        // Walks down from the selected index to 0, and the next loop walks up to the last item.
        // Only items within 4 positions are restyled, so items further away keep their old style.
        // For example, offset 2 gives 0.6 and 32 and offset 4 gives 0.2 and 16, while the selected
        // item gets 1.0 and 48 once from each loop.
        for (i in index downTo 0) {
            // Views that are not attached come back null, fail the is check and are skipped.
            val v = lm!!.findViewByPosition(i)
            val offset = index - i
            if (Math.abs(offset) < 5) {
                if (v is GradeGuideView) {
                    v.applyStyle((100 - Math.abs(offset) * 20) / 100f, 48 - Math.abs(offset) * 8)
                }
            }
        }
        for (i in index until itemCount) {
            val v = lm!!.findViewByPosition(i)
            // The offset is negative in this loop, so Math.abs gives the same scale as the loop
            // above.
            val offset = index - i
            if (Math.abs(offset) < 5) {
                if (v is GradeGuideView) {
                    v.applyStyle((1.0 - Math.abs(offset) * 0.2).toFloat(), 48 - Math.abs(offset) * 8)
                }
            }
        }
    }

    override fun onConfirm() {
        val user = TV_application.getInstance().getUserInfo()
        // Logged-in users skip the local grade keys, but the flag, toast, event and dismissal
        // below happen for every user.
        if (user == null || !user.isLogin()) {
            // guests keep the chosen grade locally
            SpUtil.putString(SpKey.SP_KEY_GLOBAL_GRADE_ID, selectedGrade?.gradeId)
            SpUtil.putString(SpKey.SP_KEY_GLOBAL_GRADE_NAME, selectedGrade?.gradeName)
        }
        SpUtil.putString(SpKey.SP_KEY_IS_NEED_GUIDE, "1")

        ToastUtil.showToastIfNotEmpty("定制成功")
        // Posts the chosen grade id with an empty second argument, matching the empty course id
        // passed to saveCustomGrade.
        RxBus.getInstance().post(GradeSelectedEvent(selectedGrade?.gradeId, ""))

        dismiss()
    }

    companion object {

        fun show(context: Context) {
            // Builds a new dialog on each call; its onCreate then does all setup and loading.
            GradeGuideDialog(context).show()
        }
    }

    override fun onDismiss() {
        // Overrides the interface's no-op default so that a dismissal request actually closes the
        // dialog.
        dismiss()
    }
}
