/*
 * Thin entry points that delegate to ScreenAdapter's width and height scaling, so results depend
 * on ScreenAdapter.initScreenMetrics having run first.
 */
package com.dalsaria.education.util.screen;

/**
 * 屏幕适配——缩放工具类
 *
 * @desc 基准是最高标准16:9的分辨率：1920*1080
 */
public class ScaleUtil {

    /**
     * 缩放 宽
     *
     * @param size 控件单位尺寸
     * @return 屏幕等比缩放像素值
     */
    public static int scaleWidth(int size) {
        return ScreenAdapter.scaleWidth(size);
    }

    /**
     * 缩放 高
     */
    public static int scaleHeight(int size) {
        return ScreenAdapter.scaleHeight(size);
    }



}
