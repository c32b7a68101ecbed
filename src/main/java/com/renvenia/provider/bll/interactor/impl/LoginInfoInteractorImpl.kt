package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.api.UserInfoCallback
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.prefs.PrefsWrapper
import com.renvenia.provider.db.dao.user.UserInfoDao
import com.renvenia.provider.json.GsonHolder
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.user.UserInfoCache
import javax.inject.Inject

/**
 * Stores the signed-in user in the current user's database, with its VIP list as JSON.
 */
class LoginInfoInteractorImpl : RxHelper(), UserInfoCallback {

    @Inject
    lateinit var prefs: PrefsWrapper

    @Inject
    lateinit var preferences: PrefsWrapper

    @Inject
    lateinit var service: UserInfoDao

    @Inject
    lateinit var repository: UserInfoCache

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        userDaoProvider.inject(this)
    }

    override fun onUserInfo(entity: UserInfoEntity) {
        entity.vipListJsonStr = GsonHolder.getGson().toJson(entity.vipinfo)
        service.onResult(entity)
    }
}
