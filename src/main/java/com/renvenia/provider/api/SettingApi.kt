package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.setting.SettingTermEntity
import io.reactivex.l_2

interface SettingApi {
    /**
     * Terms are chosen by the operating system string.
     */
    fun getSettingTerm(os: String): l_2<SettingTermEntity>
}
