/*
 * Callback interface MinePresenter uses to update the records screen; showRecords may receive
 * null, and onDeleteSuccess reports a true result.
 */
package com.dalsaria.education.ui.mine;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity;

import java.util.List;

interface MineRecordView extends BaseView {

    void showRecords(List<RecordPlayEntity> list);

    void onDeleteSuccess();

}
