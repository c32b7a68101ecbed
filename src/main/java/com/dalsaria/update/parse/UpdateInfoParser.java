/*
 * Turns a raw update-check response into an UpdateInfo. The text is passed through
 * ResponseDecoder.decode, parsed as a JSON object, and copied field by field into the bean and its
 * nested dangbeimarket bean. Missing keys become empty strings or 0 through optString and optInt.
 */
package com.dalsaria.update.parse;

import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.util.LogUtil;
import com.dalsaria.update.util.ResponseDecoder;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class UpdateInfoParser extends BaseParser<UpdateInfo> {
    @SneakyThrows
    public UpdateInfo parse(String rawJson){
        LogUtil.debug("rawJson:" + rawJson);
        String ret = ResponseDecoder.decode(rawJson);
        LogUtil.debug("ret:" + ret);
        UpdateInfo updateInfo = new UpdateInfo();

        UpdateInfo.DangbeimarketBean dangbeimarketBean = new UpdateInfo.DangbeimarketBean();
        JSONObject jsonObject = new JSONObject(ret);

        // The nested value is read as text and parsed again: optString returns a nested object's
        // JSON text, so this works whether the value is an object or a string holding JSON. A
        // missing key yields an empty string, which maps to an empty object, so the bean below is
        // still built with empty strings and a 0 length.
        String backDangbeimarket = jsonObject.optString("dangbeimarket");
        JSONObject backDangbeimarketJson = backDangbeimarket.isEmpty() ? new JSONObject() : new JSONObject(backDangbeimarket);

        updateInfo.setAppkey(jsonObject.optString("appkey"));
        updateInfo.setCode(jsonObject.optString("code"));
        updateInfo.setChannel(jsonObject.optString("channel"));
        updateInfo.setUpdate(jsonObject.optString("update"));
        // The top-level dbsc_downurl is stored but not used by DownloadStarter, which takes
        // apk_url at this level and the nested dbsc_downurl on the other path.
        updateInfo.setDbscDownurl(jsonObject.optString("dbsc_downurl"));
        updateInfo.setDetailUrl(jsonObject.optString("detail_url"));
        updateInfo.setAppName(jsonObject.optString("app_name"));
        updateInfo.setNewVersion(jsonObject.optString("new_version"));
        updateInfo.setApkUrl(jsonObject.optString("apk_url"));
        updateInfo.setSize(jsonObject.optString("size"));
        updateInfo.setUpdateLog(jsonObject.optString("update_log"));
        updateInfo.setUpdateMdl(jsonObject.optString("update_mdl"));
        updateInfo.setIsMktUpt(jsonObject.optString("is_mkt_upt"));
        updateInfo.setFromdb(jsonObject.optString("fromdb"));
        updateInfo.setUpdateTime(jsonObject.optString("update_time"));
        updateInfo.setAppid(jsonObject.optString("appid"));
        updateInfo.setReurl(jsonObject.optString("reurl"));
        updateInfo.setReurl2(jsonObject.optString("reurl2"));
        updateInfo.setMd5v(jsonObject.optString("md5v"));
        updateInfo.setAppico(jsonObject.optString("appico"));
        updateInfo.setContentLength(jsonObject.optInt("content_length"));

        dangbeimarketBean.setDbscDownurl(backDangbeimarketJson.optString("dbsc_downurl"));
        dangbeimarketBean.setAppid(backDangbeimarketJson.optString("appid"));
        dangbeimarketBean.setReurl(backDangbeimarketJson.optString("reurl"));
        dangbeimarketBean.setReurl2(backDangbeimarketJson.optString("reurl2"));
        dangbeimarketBean.setContentLength(backDangbeimarketJson.optInt("content_length"));
        dangbeimarketBean.setMd5v(backDangbeimarketJson.optString("md5v"));
        dangbeimarketBean.setDbpackage(backDangbeimarketJson.optString("dbpackage"));

        // Set unconditionally, so getDangbeimarket() never returns null for an instance built
        // here.
        updateInfo.setDangbeimarket(dangbeimarketBean);

        return updateInfo;
    }
}
