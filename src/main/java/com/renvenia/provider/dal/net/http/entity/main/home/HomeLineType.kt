/*
 * Maps the integer row type codes to named layouts. The codes are not contiguous, and UNKNOWN (-1)
 * is the fallback for any code that no constant holds.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

enum class HomeLineType(internal var code: Int) {


    AUTO_SIZE(1),  /*4个子位*/

    MAIN_TOP_REC_0(2),//（推荐位）大banner/5个子模块
    CROSS_LINE(3),//横线


    BACK_TOP_BTN(4),//4个图标推荐位（借助子模块）



    MAIN_TOP_REC_1(10),//主推荐课程+科目+主题 7个子位置
    MAIN_TOP_REC_2(11),//主推荐课程+二级子位置 接口数据
    MAIN_TOP_REC_4(13),//左右滑动，外加关注视图


    MAIN_TOP_REC_5(14),//题报，错题

    MAIN_TOP_REC_6(115),//题报，错题
    MAIN_TOP_REC_7(116),//题报，错题
    MAIN_TOP_REC_8(117),//题报，错题

    UNKNOWN(-1);


    /**
     * This is an instance method, so it is called through a constant. UNKNOWN.convert(11) scans
     * the constants in order and returns MAIN_TOP_REC_2, while convert(12) matches nothing and
     * returns UNKNOWN.
     */
    fun convert(code: Int): HomeLineType {
        for (value in HomeLineType.values()) {
            if (value.code == code) {

                return value;
            }


        }

        return UNKNOWN
    }

    fun getCode(): Int {
        return code
    }


}
