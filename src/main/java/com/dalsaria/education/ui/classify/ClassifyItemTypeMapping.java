/*
 * Table from ClassifyResultItemType ordinals to case numbers: VIDEO_VERTICAL maps to 1,
 * PIC_HORIZONTAL to 2, and every other constant stays 0.
 */
package com.dalsaria.education.ui.classify;

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultItemType;

public final class ClassifyItemTypeMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[ClassifyResultItemType.values().length];

    static {
        $EnumSwitchMapping$0[ClassifyResultItemType.VIDEO_VERTICAL.ordinal()] = 1;
        $EnumSwitchMapping$0[ClassifyResultItemType.PIC_HORIZONTAL.ordinal()] = 2;
    }
}
