/*
 * Serializable data event carrying a single isCollection flag, compared by value.
 */
package com.dalsaria.education.ui.detail.event

import java.io.Serializable

data class CollectionEvent(val isCollection: Boolean) : Serializable
