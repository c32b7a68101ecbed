/*
 * Mutable holder for an action, a function and a string map, kept intact under code shrinking by
 * @Keep.
 */
package com.dalsaria.statistics.bean

import android.support.annotation.Keep
import java.util.HashMap

@Keep
data class DataBean(var action: String?, var function: String?, val map: HashMap<String, String?> = hashMapOf())
