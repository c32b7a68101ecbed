/*
 * Shows a dialog that lists the permissions the app will ask for, with one confirm button, and
 * runs a caller's Action once the dialog is dismissed. `show` builds the dialog and attaches a
 * DismissListener. onCreate then sets the layout, builds the adapter and its item factory, fills
 * the list, stores the current time in preferences and focuses the button. Clicking the button
 * dismisses the dialog, which triggers the Action. dispatchKeyEvent moves focus between the last
 * list row and the button.
 */
package com.dalsaria.education.permission.dialog

import com.dalsaria.education.R
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.ui.permission.holder.PermissionViewHolder
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.permission.model.PermissionInfoEntity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScaleUtil
import com.dalsaria.xfunc.functions.Action
import com.renvenia.provider.dal.prefs.SpUtil
import com.tendcloud.dot.DotOnclickListener
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import kotlinx.android.synthetic.main.dialog_permission_request_layout.*

class PermissionRequestDialog(context: Context, private val requestPermissions: List<String>?) : LoadingDialog(context), View.OnClickListener, View.OnFocusChangeListener {

    // The empty body stops the back key from dismissing the dialog, so pressing the button is how
    // this class closes itself.
    override fun onBackPressed() {

    }

    // Set in initViews. AdapterFactory reads it with `!!`, so no view holder may be created before
    // initViews has run.
    private var adapter: BaseListAdapter<PermissionInfoEntity>? = null


    companion object PermissionRequester {
        /**
         * The dismiss listener is attached before `show`, so the Action runs on any dismissal,
         * whatever causes it.
         */
        fun show(context: Context, requestPermissions: List<String>?, action: Action) {
            val permissionRequestDialog = PermissionRequestDialog(context, requestPermissions)
            permissionRequestDialog.setOnDismissListener(DismissListener(action))
            permissionRequestDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        initViews()
        populateAdapter()
        // Stores when the dialog was created, as epoch milliseconds, under the
        // request-permission-time key.
        SpUtil.putLong(SpUtil.SpKey.SP_KEY_REQUEST_PERMISSION_TIME, System.currentTimeMillis())
        // The button gets focus first, so the D-pad starts on it rather than on a list row.
        permissionOk.requestFocus()
    }

    private fun initViews() {
        permissionOk.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.permission_ok_normal_bg), ScaleUtil.scaleWidth(44).toFloat())
        permissionOk.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        permissionOk.onFocusChangeListener = this
        permissionRv.setVerticalMargin(ScaleUtil.scaleHeight(30))

        val permissionAdapter = BaseListAdapter<PermissionInfoEntity>()
        adapter = permissionAdapter
        // every permission item uses the same view type
        adapter!!.setItemTypeGetter { -214340 }
        // The factory is registered under the same constant that the item-type getter returns; if
        // the two differed, no factory would match the items.
        adapter!!.register(-214340, AdapterFactory(getDialogContext(), this@PermissionRequestDialog))

        // The RecyclerView gets the wrapper as its adapter, while the base adapter is attached to
        // the same view directly.
        val adapterWrapper = AdapterWrapper.wrap(adapter)
        adapter!!.attachRecyclerView(permissionRv)
        permissionRv.adapter = adapterWrapper
    }

    override fun onClick(v: View?) {
        dismiss()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            FocusUtil.focusIn(v)
            v?.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.focus_bg), ScaleUtil.scaleWidth(44).toFloat())
        } else {
            FocusUtil.focusOut(v)
            v?.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.permission_ok_normal_bg), ScaleUtil.scaleWidth(44).toFloat())
        }
    }

    class AdapterFactory internal constructor(context: Context, private val dialog: PermissionRequestDialog) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder? {
            // Each holder receives the adapter shared by the dialog.
            return PermissionViewHolder(parent, dialog.adapter!!)
        }
    }

    private fun populateAdapter() {
        val permissionInfoList = ArrayList<PermissionInfoEntity>()
        // A null or empty request list falls back to two default entries, STORAGE and PHONE_STATE.
        if (requestPermissions.isNullOrEmpty()) {
            permissionInfoList.add(createPermissionInfo("STORAGE"))
            permissionInfoList.add(createPermissionInfo("PHONE_STATE"))
        } else {
            for (permission in requestPermissions) {
                permissionInfoList.add(createPermissionInfo(permission))
            }
        }
        adapter?.let {
            it.setList(permissionInfoList)
            it.notifyDataSetChanged()
        }
    }

    /**
     * 创建显示的权限数据
     */
    private fun createPermissionInfo(permission: String): PermissionInfoEntity {
        val permissionInfo = PermissionInfoEntity()
        // Only the two known keys set a name and description; any other string gives an entity
        // with both fields left at their defaults.
        when (permission) {
            "STORAGE" -> {
                permissionInfo.name = "存储空间"
                permissionInfo.desc = "读写权限主要用于，应用更新，图片的缓存和读取"
            }
            "PHONE_STATE" -> {
                permissionInfo.name = "设备/电话状态"
                permissionInfo.desc = "获取设备/电话状态，设备/电话信息，用于应用统计分析"
            }
        }
        return permissionInfo
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val selectPos = "selectPos:" + permissionRv.selectedPosition
                    val itemCount = "itemCount:" + ((adapter?.itemCount ?: 0) - 1)
                    // Example: with 3 items the last index is 2. Pressing down while the list has
                    // focus and row 2 is selected moves focus to the button and consumes the key.
                    // With no adapter the bound is -1, so every position qualifies.
                    if (permissionRv.hasFocus() && permissionRv.selectedPosition >= (adapter?.itemCount ?: 0) - 1) {
                        permissionOk.requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (permissionOk.hasFocus()) {
                        // getChildAt uses the list's child index, so this reaches the last item
                        // only while every row is a laid-out child. The key is consumed even when
                        // the list is empty, so focus stays on the button.
                        val lastPosition = (adapter?.itemCount ?: 0) - 1
                        if (lastPosition >= 0) {
                            permissionRv.getChildAt(lastPosition).requestFocus()
                        }
                        return true
                    }
                }
            }
        }
        // Key-up events and all other keys fall through to the default handling.
        return super.dispatchKeyEvent(event)
    }

    // Adapts the Action to the dialog's dismiss callback and ignores which dialog was dismissed.
    private class DismissListener(private val action: Action) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            action.call()
        }
    }
}
