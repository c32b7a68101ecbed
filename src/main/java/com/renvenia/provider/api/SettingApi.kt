/*
 * Loads a SettingTermEntity for the given os string.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.setting.SettingTermEntity
import io.reactivex.Observable

interface SettingApi {
    fun getSettingTerm(os: String): Observable<SettingTermEntity>
}
