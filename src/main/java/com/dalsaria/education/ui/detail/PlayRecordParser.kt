/*
 * Parses the lastPlay JSON of an other-info response into an XESPlayerConfig with the play-detail
 * Gson and stores it in playRecord, changing the object in place.
 */
package com.dalsaria.education.ui.detail

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailOtherInfo
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig
import com.renvenia.provider.json.GsonHolder
import io.reactivex.functions.Consumer

internal object PlayRecordParser : Consumer<PlayDetailOtherInfo> {
    override fun accept(t: PlayDetailOtherInfo) {
        t.playRecord = GsonHolder.getPlayDetailGson().fromJson(t.lastPlay, XESPlayerConfig::class.java)
    }
}
