/*
 * Converts a non-null string type code into one of two result item kinds.
 */
package com.renvenia.provider.dal.net.http.entity.classify

enum class ClassifyResultItemType(val code: Int) {
    VIDEO_VERTICAL(1),
    PIC_HORIZONTAL(2);

    companion object {
        /**
         * Only "2" gives PIC_HORIZONTAL. "1" and any other string give VIDEO_VERTICAL, so "3"
         * yields VIDEO_VERTICAL.
         */
        fun parseResultItemType(menuItemType: String): ClassifyResultItemType {
            return when (menuItemType) {
                "1" -> VIDEO_VERTICAL
                "2" -> PIC_HORIZONTAL
                else -> VIDEO_VERTICAL
            }
        }
    }
}
