/*
 * Implements StudyCenterApi with only an injected request factory. It sets the factory at
 * construction and defines no request methods.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.data.interactor.api.StudyCenterApi
import com.renvenia.provider.net.api.ApiRequestFactory
import javax.inject.Inject

class PlaceholderInteractorImpl : RxHelper(), StudyCenterApi {

    @Inject
    lateinit var requestCreator: ApiRequestFactory

    init {
        userDaoProvider.inject(this)
    }
}
