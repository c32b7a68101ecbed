/*
 * Event carrying a list of play records; the list reference is kept as given, so later changes the
 * sender makes to it show through getPlayRecordItems.
 */
package com.dalsaria.education.ui.base.event;

import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity;

import java.io.Serializable;
import java.util.List;

public class PlayRecordListChangeEvent implements Serializable {

    private final List<RecordPlayEntity> playRecordItems;

    public PlayRecordListChangeEvent(List<RecordPlayEntity> playRecordItems) {
        this.playRecordItems = playRecordItems;
    }

    public List<RecordPlayEntity> getPlayRecordItems() {
        return playRecordItems;
    }
}
