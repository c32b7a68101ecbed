/*
 * Maps a menu item's string type to one of two enum kinds, and each kind carries an Int code.
 */
package com.renvenia.provider.dal.net.http.entity.classify

enum class ClassifyMenuItemType(val code: Int) {
    FILTER(0),
    COMMON(1);

    companion object {
        /**
         * Only "-1" gives FILTER. Null and every other string, such as "0", fall back to COMMON.
         */
        fun parseMenuItemType(menuItemType: String?): ClassifyMenuItemType {
            return when (menuItemType) {
                "-1" -> FILTER
                else -> COMMON
            }
        }
    }
}
