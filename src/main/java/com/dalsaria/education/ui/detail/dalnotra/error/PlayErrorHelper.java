/*
 * Interprets string status codes: isOkCode and isVipRequired compare against "1" and "-901"
 * through TextUtils2.equal, and showError maps a code to a message that is shown as a toast.
 */
package com.dalsaria.education.ui.detail.dalnotra.error;

import com.dalsaria.education.util.ToastUtil;
import com.renvenia.provider.dal.util.TextUtils2;

public class PlayErrorHelper {

    public static boolean isOkCode(String code){
        return TextUtils2.equal(code, "1");
    }

    public static boolean isVipRequired(String code){
        return TextUtils2.equal(code, "-901");
    }

    /**
     * 根据错误码弹出对应的提示信息
     */
    public static void showError(String code, String msg) {
        // An empty code returns without any toast, so the switch below only sees non-empty codes.
        if (TextUtils2.isEmpty(code)) {
            return;
        }
        String message = "";
        switch (code) {
            case "-1":
                message = "参数缺失";
                break;
            case "-801":
                message = "数据解析错误";
                break;
            case "-802":
                message = "请求失败，请重试！！";
                break;
            case "-901":
                message = "该课程会员可看，请先购买会员！！";
                break;
            case "-902":
                message = "播放地址无效，请联系客服反馈问题！！";
                break;
            default:
                // Any code not listed, "1" included, lands here and shows the raw values: code
                // "-5" with msg "timeout" yields "未知错误 what = -5 msg = timeout".
                message = "未知错误 what = " + code + " msg = " + msg;
                break;
        }
        if (TextUtils2.isNotEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }



}
