/*
 * Reads and writes global values through PrefsWrapper under fixed keys. prefs is injected in init,
 * so it is ready before any member runs. Each put commits at once and returns what commit()
 * returns, and each get falls back to a default when the key is absent.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.api.PrefsStore
import com.renvenia.provider.core.app.AppConfig
import com.renvenia.provider.dal.prefs.PrefsWrapper
import javax.inject.Inject

/**
 * The device-wide settings in the global prefs: signed-in user id and token, player type and
 * render mode.
 */
class UserPrefsInteractorImpl : PrefsStore {

    @Inject
    lateinit var prefs: PrefsWrapper

    init {
        AppConfig.getInstance().prefsComponent.inject(this)
    }

    override fun putLong(userId: Long) = prefs.putLong("PREFS_GLOBAL_USER_ID", userId).commit()

    /**
     * An empty store gives -3377459, the same id that UserInfoEntity.USER_NOT_LOGIN carries.
     */
    override fun getUserId(): Long = prefs.getLong("PREFS_GLOBAL_USER_ID", -3377459L)

    /**
     * The sceneId value is written under the token key that getString reads.
     */
    override fun putString(sceneId: String?) = prefs.putString("PREFS_GLOBAL_TOKEN", sceneId).commit()

    /**
     * The token of the signed-in user.
     */
    override fun getString(): String = prefs.getString("PREFS_GLOBAL_TOKEN", "not_login_token")

    override fun putInt(type: Int) = prefs.putInt("PREFS_GLOBAL_PLAYER_TYPE", type).commit()

    /**
     * The stored player type, or type when none is stored.
     */
    override fun getInt(type: Int): Int = prefs.getInt("PREFS_GLOBAL_PLAYER_TYPE", type)

    override fun getMode(): Int = prefs.getInt("PREFS_GLOBAL_RENDER_MODE", 0)
}
