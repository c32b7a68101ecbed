/*
 * Carries the RouterInfo type for Gson deserialization in CymeLia.jump.
 */
package com.dalsaria.education.ui.web

import com.renvenia.provider.support.router.RouterInfo
import com.google.gson.reflect.TypeToken

class RouterInfoTypeToken : TypeToken<RouterInfo>()
