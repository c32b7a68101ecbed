/*
 * Wraps four server calls: login, play authorization, play URL lookup and the free trial episode
 * count. Each builds a parameter map, resolves its base address through SdkConstants.host and
 * sends a GET through DalnotraHttpUtils. The JSON reply is parsed with Gson and passed to the
 * listener on the Handler thread. Parse errors and failed requests become beans carrying the
 * SdkConstants error codes, so a listener receives an object rather than an exception. login also
 * keeps a static signature of its last successful login and skips the request when that signature
 * matches.
 */
package cn.evvidor.dalnotra.sdk.net;

import android.util.Log;

import cn.evvidor.dalnotra.sdk.SdkConstants;
import cn.evvidor.dalnotra.sdk.bean.DalnotraExtraAttributeData;
import cn.evvidor.dalnotra.sdk.bean.DalnotraInitData;
import cn.evvidor.dalnotra.sdk.bean.DalnotraPlayAuthData;
import cn.evvidor.dalnotra.sdk.bean.DalnotraPlayUrlData;
import cn.evvidor.dalnotra.sdk.listener.DalnotraExtraAttributeListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraInitListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraPlayAuthListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraPlayUrlListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DalnotraNetApi {

    private static String tag = "DalnotraNetUtil";

    /**
     * bms、ums、vod地址
     */
    private static String bmsBaseUrl = "https://bms.sdk.example/";
    private static String umsBaseUrl = "https://ums.sdk.example/";
    private static String vodBaseUrl="https://vod.sdk.example/";

    /**
     * 用来进行初始化接口登录注册的签名存储
     */
    private static String loginSignature = "";
    /**
     * 盐
     */
    private static String signSalt = "SIGN_SALT_PLACEHOLDER";

    /**
     * 初始化接口登录注册
     *
     * @param accesser   accesser
     * @param reqtime    当前时间
     * @param token      token
     * @param agcode     respond中封面地址中获取到的agcode
     * @param mac        盒子Mac
     * @param uid        会员体系中uid,游客体系中不填写
     * @param initResult 接收 DalnotraInitData 结果
     */
    public static void login(final String accesser,
                             final long reqtime,
                             final String token,
                             final String agcode,
                             final String mac,
                             final String uid,
                             final boolean isMember,
                             final DalnotraInitListener initResult) {
        // The signature is the MD5 of accesser, agcode, mac and uid, with the salt at both ends.
        // If it matches the value stored after the last successful login, "1" is reported
        // synchronously and no request is sent. reqtime, token and isMember are not part of the
        // signature, so a call that changes only those still takes this shortcut.
        if (!loginSignature.equals(Md5Helper.md5(accesser + signSalt + agcode + mac + uid + signSalt))) {
            Map<String, String> params = new HashMap<>();
            params.put("accesser", accesser);
            params.put("reqtime", reqtime + "");
            params.put("token", token);
            params.put("agcode", agcode);
            params.put("mac", mac);
            params.put("uid", uid);
            params.put("isMemeber", isMember + "");
            final String url = SdkConstants.host(umsBaseUrl) + "ums_api/member/openapi/login";
            // The callbacks run on the Handler created in DalnotraHttpUtils.getInstance(). If
            // release() has been called, they never run.
            DalnotraHttpUtils.getInstance().get(url, params, new DalnotraHttpUtils.HttpStringCallback() {
                @Override
                public void onSuccess(String result) {
                    DebugLog.log(tag, "result : " + result);
                    if (initResult != null) {
                        try {
                            // If Gson parses the body to null, getRetCode throws and the catch
                            // below turns that into errorCodeLocal.
                            DalnotraInitData entry = new Gson().fromJson(result,
                                    DalnotraInitData.class);

                            // Only a retCode of "00000000" stores the signature and is rewritten
                            // to "1", the success code init also uses. Any other code reaches the
                            // listener unchanged and leaves the stored signature as it was.
                            if ("00000000".equals(entry.getRetCode())) {
                                loginSignature = Md5Helper.md5(accesser + signSalt + agcode + mac + uid + signSalt);
                                entry.setRetCode("1");
                            }

                            initResult.initResult(entry);
                        } catch (Exception e) {
                            initResult.initResult(new DalnotraInitData(SdkConstants.errorCodeLocal, "注册失败 , 请重试!", ""));
                        }

                    }
                }

                @Override
                public void onFailure(int code, Exception e) {
                    DebugLog.log(tag, "code");
                    if (initResult != null) {
                        // Non-200 statuses report errorCodeNetwork with that status in the
                        // message; thrown exceptions arrive here with code 0.
                        initResult.initResult(new DalnotraInitData(SdkConstants.errorCodeNetwork, "注册失败" + code + " , 请重试!", ""));
                    }

                }
            });
        } else {
            if (initResult != null) {
                initResult.initResult(new DalnotraInitData("1", "用户登录成功", ""));
            }
        }
    }

    /**
     * 请求播放地址鉴权
     *
     * @param accesser    accesser
     * @param reqtime     当前时间
     * @param token       token
     * @param agcode      respond中封面地址中获取到的agcode
     * @param productCode 栏目编码
     * @param mac         盒子Mac
     * @param playAuth    接收播放地址鉴权结果 DalnotraPlayAuthData
     */
    public static void requestPlayAuth(String accesser,
                                       long reqtime,
                                       String token,
                                       String agcode,
                                       String productCode,
                                       String mac,
                                       String uid,
                                       final DalnotraPlayAuthListener playAuth) {

        // Built the same way as the login request, but with no signature check, so every call
        // sends a request.
        Map<String, String> params = new HashMap<>();
        params.put("accesser", accesser);
        params.put("reqtime", reqtime + "");
        params.put("token", token);
        params.put("agcode", agcode);
        params.put("productCode", productCode);
        params.put("mac", mac);
        params.put("uid", uid);

        final String url = SdkConstants.host(bmsBaseUrl) + "bms_api/openapi/orderAuthForEdu"; // 接口访问地址

        DalnotraHttpUtils.getInstance().get(url, params, new DalnotraHttpUtils.HttpStringCallback() {
            @Override
            public void onSuccess(String result) {
                DebugLog.log(tag, "result : " + result);
                if (playAuth != null) {
                    try {
                        DebugLog.log(tag, "playAuth : 成功");

                        DalnotraPlayAuthData dalnotraPlayAuthData = new Gson().fromJson(result, DalnotraPlayAuthData.class);
                        // toString throws if the parsed bean is null, so a body Gson parses to
                        // null ends in the errorCodeLocal branch instead of reaching the listener
                        // as null.
                        DebugLog.log(tag, "dalnotraPlayAuthData : " + dalnotraPlayAuthData.toString());
                        playAuth.playAuthResult(dalnotraPlayAuthData);
                    } catch (Exception e) {
                        DebugLog.log(tag, "playAuth : 异常");
                        playAuth.playAuthResult(new DalnotraPlayAuthData(SdkConstants.errorCodeLocal, "鉴权异常 , 请重试!", null));
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                DebugLog.log(tag, "code");
                if (playAuth != null) {
                    playAuth.playAuthResult(new DalnotraPlayAuthData(SdkConstants.errorCodeNetwork, "鉴权失败" + code + " , 请重试!", null));
                }
            }
        });
    }

    /**
     * 播放API获取
     *
     * @param callback 接收 DalnotraPlayUrlData 结果
     */
    public static void requestPlayUrl(String aliasName, String programCode, final DalnotraPlayUrlListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("aliasName", aliasName);
        params.put("programCode", programCode);
        final String url = SdkConstants.host(vodBaseUrl) + "edu_api/seriesInfo!getPlayUrl";
        DalnotraHttpUtils.getInstance().get(url, params, new DalnotraHttpUtils.HttpStringCallback() {
            @Override
            public void onSuccess(String result) {
                DebugLog.log(tag, "result : " + result);
                if (callback != null) {
                    try {
                        // Nothing here dereferences the parsed bean, so a body Gson parses to null
                        // is passed to the listener as null.
                        DalnotraPlayUrlData entry = new Gson().fromJson(result,
                                DalnotraPlayUrlData.class);
                        callback.playUrlResult(entry);
                    } catch (Exception e) {
                        callback.playUrlResult(new DalnotraPlayUrlData(SdkConstants.errorCodeLocal, "解析播放地址异常，请重试！", null));
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                if (callback != null) {
                    // A failed request reports errorCodeLocal, the same code a parse error uses,
                    // with the HTTP status or 0 in the message.
                    callback.playUrlResult(new DalnotraPlayUrlData(SdkConstants.errorCodeLocal, "获取播放地址失败" + code + "，请重试！", null));
                }
            }
        });

    }

    /**
     * 教育注册中获取免费试看集数
     *
     * @param accesser          accesser
     * @param reqtime           reqtime
     * @param token             token
     * @param agcode            agcode
     * @param getExtraAttribute 接收免费试看集数，失败时为-1
     */

    public static void requestExtraAttribute(
            String accesser,
            long reqtime,
            String token,
            String agcode,
            final DalnotraExtraAttributeListener getExtraAttribute) {
        Map<String, String> params = new HashMap<>();
        params.put("accesser", accesser);
        params.put("reqtime", reqtime + "");
        params.put("token", token);
        params.put("agcode", agcode);

        final String url = SdkConstants.host(bmsBaseUrl) + "bms_api/openapi/getExtraAttribute"; // 接口访问地址
        DalnotraHttpUtils.getInstance().get(url, params, new DalnotraHttpUtils.HttpStringCallback() {
            @Override
            public void onSuccess(String result) {
                DebugLog.log(tag, "result : " + result);
                if (getExtraAttribute != null) {
                    try {
                        DalnotraExtraAttributeData entry = new Gson().fromJson(result,
                                DalnotraExtraAttributeData.class);
                        // The listener always receives one int: the free_program_number value on
                        // success, or -1 for any other retCode, a parse error or a failed request.
                        if ("00000000".equals(entry.getRetCode())) {

                            List<DalnotraExtraAttributeData.RetInfoBean> retInfo = entry.getRetInfo();
                            int value = -1;
                            if (retInfo != null) {
                                // Every entry is logged, and if several carry free_program_number
                                // the last one wins. For example, [free_program_number=2, x=5,
                                // free_program_number=3] gives 3. A null list or a missing key
                                // leaves -1.
                                for (int i = 0; i < retInfo.size(); i++) {
                                    DalnotraExtraAttributeData.RetInfoBean retInfoBean = retInfo.get(i);
                                    Log.e(tag, "key : " + retInfoBean.getExtraKey() + "  value : " + retInfoBean.getExtraValue());
                                    if ("free_program_number".equals(retInfoBean.getExtraKey())) {
                                        value = retInfoBean.getExtraValue();
                                    }
                                }
                            }
                            getExtraAttribute.getExtraAttributeResult(value);
                        } else {
                            getExtraAttribute.getExtraAttributeResult(-1);
                        }
                    } catch (Exception e) {
                        getExtraAttribute.getExtraAttributeResult(-1);
                    }

                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                // The HTTP status is ignored, and every failure is reported as -1.
                if (getExtraAttribute != null) {
                    getExtraAttribute.getExtraAttributeResult(-1);
                }
            }
        });
    }

}
