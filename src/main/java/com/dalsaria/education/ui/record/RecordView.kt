/*
 * The presenter reports to this contract. The show methods receive loaded lists, the two success
 * methods echo back the entity id, type and list position of the request, and the two error
 * methods carry no detail. It also extends RecordActionListener and both delete dialog callbacks,
 * so one implementor handles list actions and dialog results.
 */
package com.dalsaria.education.ui.record

import com.dalsaria.education.ui.record.listener.RecordActionListener
import com.dalsaria.education.ui.record.view.DeleteAllDialog
import com.dalsaria.education.ui.record.view.DeleteStyleDialog
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity

interface RecordView : BaseView, RecordActionListener, DeleteStyleDialog.Callback, DeleteAllDialog.Callback {

    /**
     * 显示订单信息
     */
    fun showRecordList(list: List<BaseRecordEntity>)

    /**
     * 显示订单详情
     */
    fun showOrderRecords(records: List<RecordOrderInfoEntity>)

    /**
     * 显示播放记录
     */
    fun showPlayRecords(records: List<RecordPlayEntity>)

    /**
     * 显示收藏记录
     */
    fun showCollectList(type: String, list: List<RecordCollectEntity>)

    /**
     * 收藏成功
     */
    fun onCollectSuccess(entityId: String, type: String, position: Int)

    /**
     * 取消收藏成功
     */
    fun onCancelCollectSuccess(entityId: String, type: String, position: Int)

    /**
     * 加载出错
     */
    fun showLoadError()

    /**
     * 收藏/取消收藏失败
     */
    fun showCollectError()
}
