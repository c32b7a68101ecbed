package com.renvenia.provider.data.interactor.api

import com.renvenia.provider.api.PlaceholderApi

/**
 * The study center's data source, as the component names it; PlaceholderInteractorImpl serves it.
 */
interface StudyCenterApi : PlaceholderApi
