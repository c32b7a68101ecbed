package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.PlaceholderApi
import com.renvenia.provider.net.api.ApiRequestFactory
import javax.inject.Inject

/**
 * Defines no requests of its own, but the request factory is still injected when the object is
 * constructed.
 */
class PlaceholderInteractorImpl : RxHelper(), PlaceholderApi {

    @Inject
    lateinit var requestCreator: ApiRequestFactory

    init {
        userDaoProvider.inject(this)
    }
}
