/*
 * Serializable data event carrying a single isAllowPlay flag, compared by value.
 */
package com.dalsaria.education.ui.detail.event

import java.io.Serializable

data class DetailLockTimeEvent(val isAllowPlay: Boolean) : Serializable
