package com.renvenia.provider.dal.net.http.entity.record

/*
* 定义历史记录条目类型
* */
enum class RecordItemType(val code: Int) {

    // 课程播放条目
    RECORD_PLAY(101),

    // 课程收藏条目,课程
    RECORD_COLLECT_VIDEO(102),

    // 课程收藏条目,专辑
    RECORD_COLLECT_ALBUM(103),

    // VIP信息条目
    RECORD_VIP_INFO(104),

    // VIP商品条目
    RECORD_PAY_VIP(105),

    // 单次购买商品条目
    RECORD_PAY_SINGLE(106),

    // 条目标题
    RECORD_TITLE(107),

    /**
     * Fallback for any type not listed above; it is also the default for every entity built with
     * the no-argument constructor.
     */
    UNKNOWN(-1)

}
