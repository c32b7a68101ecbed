/*
 * Mutable holder whose two fields stay null until they are assigned.
 */
package com.dalsaria.education.ui.permission.model

/** One permission the request dialog explains: its name and what it is used for. */
class PermissionInfoEntity {
    var name: String? = null
    var desc: String? = null
}
