/*
 * Shows a dialog where the user picks a grade, and during the first-run guide also at least one
 * course, and saves the choice. Grade data either comes in through show() or is fetched by the
 * injected presenter in onCreate. Both paths end in applyGradeData, which renders the data and
 * takes the current grade and course from the logged-in user or from shared preferences.
 * Confirming runs confirmSelection, which hands changed choices to presenter.saveCustomGrade; on
 * success the presenter calls onConfirm, which stores the choice for guests, posts a
 * GradeSelectedEvent and closes. The needGuide flag, set before show, skips preselection, blocks
 * back and swipe handling, and requires a course.
 */
package com.dalsaria.education.ui.main.child

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.ui.base.event.GradeSelectedEvent
import com.dalsaria.education.ui.main.grade.view.GradeSelectItemView
import com.dalsaria.education.ui.main.grade.view.GradeSelectView
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonImageView
import com.renvenia.provider.support.bus.EventBus as RxBus
import com.renvenia.provider.dal.net.http.entity.main.grade.UserCourseEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeEntity
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.collection.CollectionUtils
import javax.inject.Inject

/**
 * 年级选择
 */
class MainGradeSelectDialog(context: Context) : LoadingDialog(context),
    GuideView, GradeSelectView.OnGradeSelectViewListener, GradeSelectItemView.OnItemViewFocusListener,
    View.OnFocusChangeListener,
    View.OnClickListener {

    //数据
    private var gradeData: UserGradeDataEntity? = null
    /**
     * Grade and course in effect when the dialog opened, read from user info or preferences in
     * applyGradeData; confirmSelection compares against them to close without saving when nothing
     * changed.
     */
    private var gradeId: String? = null
    private var courseId: String? = null

    //UI
    private var rootLayout: ConstraintLayout? = null
    private var gradeSelectView: GradeSelectView? = null
    private var imageView: GonImageView? = null

    //流程引导
    private var needGuide = false//入口 是否需要引导
    /**
     * Starts at 0; advanceStep only runs when its argument equals this value and then increments
     * it, so each step runs once.
     */
    private var stepIndex = 0 // 正在引导的步骤
    private val firstStep = 1

    /**
     * Value sent to saveCustomGrade and posted in GradeSelectedEvent; while it is empty in guide
     * mode, confirmSelection refuses to save.
     */
    private var selectedCourseId: String = ""
    private var selectedGradeId: String? = ""
    private lateinit var courseSpanTitle: SpannableString

    @Inject
    lateinit var presenter: MainGradeSelectPresenter

    /**
     * Raw Y of the last ACTION_DOWN, used by onTouchEvent to measure the vertical swipe distance.
     */
    private var touchStartY = 0
    /**
     * Step passed to advanceStep when guide data is applied; at 0 it matches the initial
     * stepIndex, so the first call runs.
     */
    private var stepTarget = 0


    companion object {

        /**
         * 展示并更新当前页数据
         */
        fun show(
                context: Context,
                gradeData: UserGradeDataEntity,
                needGuide: Boolean = false
        ) {
            // Data and guide flag are set before show() because onCreate, run by the first show,
            // decides from gradeData whether to fetch.
            val dialog = MainGradeSelectDialog(context)
            dialog.setGradeData(gradeData)
            dialog.setNeedGuide(needGuide)
            dialog.show()
        }
    }

    private fun setGradeData(gradeData: UserGradeDataEntity?) {
        this.gradeData = gradeData
    }

    /**
     * Expects gradeData to be non-null. For a guest the fallback grade is the id of the first item
     * in the first line that has items; for example, lines [[], [A, B]] give A. If no line has
     * items, the dialog toasts and closes. That fallback is handed to SpUtil.getString with the
     * stored grade key; a logged-in user's grade and course come from user info.
     */
    private fun applyGradeData() {
        gradeSelectView?.renderGrades(gradeData!!, this)
        val userInfoEntity = TV_application.getInstance().userInfo
        if (userInfoEntity == null || !userInfoEntity.isLogin) {
            var firstGradeId: String? = null
            for (line in gradeData!!.lines) {
                if (!CollectionUtils.isEmpty(line.items)) {
                    firstGradeId = (line.items[0] as UserGradeEntity).id
                    break
                }
            }

            if (firstGradeId == null) {
                ToastUtil.showToastIfNotEmpty("数据为空")
                dismiss()
                return
            }

            gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, firstGradeId)
            courseId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COURSE_ID, "")
        } else {
            courseId = userInfoEntity.course_id
            gradeId = userInfoEntity.grade_id

        }

        // Without the guide the current grade is preselected, and gradeId must parse as an Int or
        // toInt throws; with the guide nothing is preselected and the first guide step runs
        // instead.
        if (!needGuide) {
            gradeSelectView?.selectViewById(gradeId!!.toInt())
        }
        if (needGuide) {
            advanceStep(stepTarget)
        }
    }

    private fun initViews() {
        // Must run after setContentView in onCreate so findViewById finds views of the dialog
        // layout.
        rootLayout = findViewById<ConstraintLayout?>(R.id.dialog_grade_root);
        rootLayout!!.setBackground(
                ShapeDrawables.createRoundedSolid(TV_application.getInstance().colorBg,
                        ScreenAdapter.scaleWidth(20).toFloat()
                )
        );

        imageView = findViewById<GonImageView?>(R.id.dialog_grade_icon);
        ImageLoader.loadResource(R.drawable.icon_dialog_grade, imageView, 20);

        gradeSelectView = findViewById<GradeSelectView?>(R.id.dialog_grade_select);
        gradeSelectView?.setOnGradeSelectViewListener(this);

        courseSpanTitle = SpannableString("请选择重点学习科目(可多选)");
        // Sets a size of 24 pixels on the last five characters, the bracketed hint, leaving the
        // rest of the title at default size.
        courseSpanTitle.setSpan(AbsoluteSizeSpan(24), courseSpanTitle.length - 5, courseSpanTitle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * 选择一个年级
     */
    private fun confirmSelection() {
        // Checks run in order: an id of "0" means no grade was chosen; guide mode then requires a
        // course; an unchanged grade and course outside the guide just closes; anything else is
        // saved through the presenter, which calls onConfirm on success.
        selectedGradeId = gradeSelectView!!.selectedViewId
        var selectedGradeName = ""
        val currSelectView = gradeSelectView!!.currSelectView

        // The grade name is the text on the selected item view, else the subtitle of the item
        // whose title equals the selected id, and a "..." text is replaced by saveText.
        val titleStr = currSelectView?.textView?.text.toString()
        if (TextUtils.isEmpty(titleStr)) {
            gradeSelectView!!.itemEntityList.forEach { itemEntity ->
                if (itemEntity.title == selectedGradeId) {
                    selectedGradeName = itemEntity.subtitle
                    return@forEach
                }
            }
        } else {
            selectedGradeName = titleStr
        }

        if (selectedGradeName == "...") {

            selectedGradeName = gradeSelectView!!.saveText!!
        }

        //请选择一个年级
        if (selectedGradeId == "0") {
            ToastUtil.showToastIfNotEmpty(context.getString(R.string.select_one_grade))
        } else if (selectedCourseId.isEmpty() && needGuide) {
            ToastUtil.showToastIfNotEmpty("请至少选择一个课程");
        } else if (selectedGradeId == gradeId && selectedCourseId == courseId
                && !needGuide
        ) {
            dismiss()
        } else {
            presenter.saveCustomGrade(selectedGradeId, selectedCourseId, selectedGradeName)
        }
    }

    fun setNeedGuide(needGuide: Boolean) {
        this.needGuide = needGuide
    }

    override fun onBackPressed() {

        // During the guide the back press is swallowed, so it does not close the dialog.
        if (needGuide) {
            return
        }
        super.onBackPressed()
    }

    // Click filtering is woven in by the InterceptClickAOP aspect.
    override fun onClick(view: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before bindTo, since presenter is a lateinit field filled by
        // inject.
        initView().inject(this)
        presenter.bindTo(this)
        setContentView(R.layout.dialog_grade_select)

        initViews()
        // Data passed through show() is used directly; otherwise it is fetched and arrives in
        // onUserGradeLoaded.
        if (null != gradeData) {
            applyGradeData()
        } else {
            presenter.loadGradeData()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (needGuide) {
            return super.onTouchEvent(event);
        }//引导时屏蔽手势

        when (event.action) {

            MotionEvent.ACTION_DOWN -> {

                touchStartY = event.rawY.toInt()
            }
            MotionEvent.ACTION_UP -> {

                // A drag of more than 120 px down calls onFocusChanged(true) and more than 120 px
                // up calls onFocusChanged(false); for example, down at 300 and up at 450 gives
                // 150, a downward swipe. Smaller drags do nothing.
                if (event.rawY.toInt() - touchStartY > 120) {
                    onFocusChanged(true)
                } else if (event.rawY.toInt() - touchStartY < -120) {
                    onFocusChanged(false)
                }
            }
        }

        return super.onTouchEvent(event)
    }


    override fun onUserGradeLoaded(gradeEntity: UserGradeDataEntity) {
        gradeData = gradeEntity
        applyGradeData()
    }

    /**
     * Runs after the presenter reports a successful save. For guests the choice is kept in
     * preferences, where applyGradeData reads it next time; for logged-in users the presenter has
     * already updated user info.
     */
    override fun onConfirm() {
        var userInfoEntity = TV_application.getInstance().userInfo

        if (userInfoEntity == null || !userInfoEntity.isLogin) {
            SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, selectedGradeId)
            SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_NAME, gradeSelectView!!.saveText)
            SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_COURSE_ID, selectedCourseId)
        }

        //如果是需要引导，保存一下状态
        if (needGuide) {
            SpUtil.putString(SpUtil.SpKey.SP_KEY_IS_NEED_GUIDE, "1");
        }

        ToastUtil.showToastIfNotEmpty("切换成功")
        var gradeEvent = GradeSelectedEvent(gradeSelectView!!.selectedViewId,
                selectedCourseId)
        gradeEvent.gradeDataEntity = gradeData
        // Posted before dismiss, so subscribers receive the selected grade id, the course and the
        // full grade data.
        RxBus.getInstance().post(gradeEvent)
        dismiss()

    }

    override fun onGradeListLoaded(data: List<MainPageBaseInfoEntity>) {
    }

    override fun onGradeListEmpty() {
    }

    override fun onCoursesSelected(confirmNow: Boolean, list: List<UserCourseEntity>?) {
        // Without loaded grade data there is nothing to confirm, so the dialog closes with a
        // network-error toast.
        if (gradeData != null) {
            confirmSelection()
        } else {
            dismiss();
            ToastUtil.showToastIfNotEmpty("网络错误")
        }

    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
    }

    @SuppressLint("SetTextI18n")
    override fun onFocusChanged(hasFocus: Boolean) {
    }

    private fun advanceStep(step: Int) {
        // Ignores calls for any step other than the current one; for example, with stepIndex 0,
        // advanceStep(0) runs and sets stepIndex to 1, and a repeated advanceStep(0) returns at
        // once.
        if (step != stepIndex) {
            return;
        }

        val message = "step:" + step
        // Step 1 makes the grade items unfocusable.
        if (step == firstStep) {
            onFocusChanged(false)
            gradeSelectView?.setItemFocusable(false);
        }


        stepIndex++;
    }

}
