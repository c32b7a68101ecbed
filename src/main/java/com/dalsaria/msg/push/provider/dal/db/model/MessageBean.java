/*
 * Holds one push message, converts it to and from a flat JSON object keyed by the public
 * constants, and derives a DownloadEntry from its download string and its appinfo JSON.
 * toMessageBean parses JSON into a bean and toJson writes one back. AgreementJumpReceiver stores
 * toJson output in preferences, and DBAppReceiver reads it back through toMessageBean after an
 * install. The bean is Serializable so it can travel as an Intent extra, and poptype selects the
 * display mode tested by isSilent, isNoAlert and isTop.
 */
package com.dalsaria.msg.push.provider.dal.db.model;

import android.text.TextUtils;

import com.dalsaria.msg.push.util.TagLogger;
import com.bridelor.downloader.entities.DownloadEntry;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类对应于数据的每条消息，json数据的key如下：
 * {@link #MID}、{@link #TYPE}、{@link #PACKAGE_NAME}、{@link #DOWNLOAD_URL}、{@link #RECOM_TEXT}、
 * {@link #JUMP_URL}、{@link #POP_TYPE}、{@link #APP_INFO}、{@link #APP_ID}、{@link #APP_NAME}
 * 其中 {@link #APP_INFO} 为json格式的应用扩充消息
 */
public class MessageBean implements Serializable {
    public static final String TABLE_NAME = "messages";

    /**
     * Outer JSON keys shared by toJson and toMessageBean; renaming one breaks the round trip with
     * JSON already saved in preferences.
     */
    public static final String MID = "id";
    public static final String TYPE = "type";
    public static final String PACKAGE_NAME = "packname";
    public static final String DOWNLOAD_URL = "downurl";
    public static final String RECOM_TEXT = "text";
    public static final String JUMP_URL = "jumpurl";
    public static final String POP_TYPE = "poptype";
    public static final String APP_INFO = "appinfo";
    public static final String APP_ID = "appid";
    public static final String APP_NAME = "appname";

    /**
     * Keys read from the nested appinfo JSON, used only by getDownLoadEntry; INFO_ID and MID hold
     * the same text but belong to different JSON objects.
     */
    private static final String INFO_ID = "id";
    private static final String INFO_PACKNAME = "packName";
    private static final String INFO_MD5 = "md5v";
    private static final String INFO_Length = "totalLength";

    private long id;
    private int type;
    private String packname; // 包名
    private String downurl; // 下载链接
    private String text;
    private String jumpurl;
    private String poptype; // 弹出类型
    private String appinfo; // 应用可扩充消息
    private String appid;
    private String appname;

    public MessageBean() {
        super();
    }

    /**
     * The literal is on the left of equals, so a null poptype gives false instead of throwing;
     * isNoAlert and isTop follow the same pattern.
     */
    public boolean isSilent() {
        if ("quiet".equals(poptype)) {
            return true;
        }
        return false;
    }

    public boolean isNoAlert() {
        if ("noalert".equals(poptype)) {
            return true;
        }
        return false;
    }

    public boolean isTop() {
        if ("rightup".equals(poptype)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "id=" + id +
                ", type=" + type +
                ", packname='" + packname + '\'' +
                ", downurl='" + downurl + '\'' +
                ", text='" + text + '\'' +
                ", jumpurl='" + jumpurl + '\'' +
                ", poptype='" + poptype + '\'' +
                ", appinfo='" + appinfo + '\'' +
                ", appname='" + appname + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }

    /**
     * putOpt skips null values, so unset String fields are left out while id and type, being
     * primitives, are always written; a bean with only id 5 set yields just the keys id and type.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt(MID, id)
                    .putOpt(TYPE, type)
                    .putOpt(PACKAGE_NAME, packname)
                    .putOpt(DOWNLOAD_URL, downurl)
                    .putOpt(RECOM_TEXT, text)
                    .putOpt(JUMP_URL, jumpurl)
                    .putOpt(POP_TYPE, poptype)
                    .putOpt(APP_INFO, appinfo)
                    .putOpt(APP_ID, appid)
                    .putOpt(APP_NAME, appname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The first downurl segment becomes the name and the second the download URL passed to
     * DownloadEntry.
     */
    public DownloadEntry getDownLoadEntry() {
        // downurl 为逗号分隔的三段，缺少的段保持为 null
        String[] split = downurl.split(",");
        String name = null, downloadUrl = null, extra = null, packName = null, md5 = null;
        int totalLength = 0;
        // An index past the end of split ends the try early and keeps the segments already read:
        // "a,b" gives name a, URL b and extra null, while "a" leaves the URL null too.
        try {
            name = split[0];
            downloadUrl = split[1];
            extra = split[2];
        } catch (RuntimeException e) {
            extra = null;
        }

        // Missing appinfo keys give "" for md5 and packName and 0 for totalLength through
        // optString and optInt; malformed appinfo throws in the constructor, so those values stay
        // null and 0.
        if (!TextUtils.isEmpty(appinfo)) {
            try {
                JSONObject object = new JSONObject(appinfo);
                object.optString(INFO_ID);
                md5 = object.optString(INFO_MD5);
                packName = object.optString(INFO_PACKNAME);
                totalLength = object.optInt(INFO_Length);
            } catch (JSONException ignored) {
            }
        }

        // packName from appinfo, not the bean's own packname field, fills both package arguments.
        DownloadEntry entry = new DownloadEntry(packName, name, null, null, packName, md5, totalLength, downloadUrl, extra);
        TagLogger.log("MessageBean", "getEntry" + entry.toString());
        return entry;
    }


    /**
     * Returns null when result is null or not valid JSON; bean is assigned only after every field
     * is set, so a half-filled bean is never returned.
     */
    public static MessageBean toMessageBean(String result) {
        MessageBean bean = null;
        if (result != null) {
            MessageBean parsed = new MessageBean();
            try {
                JSONObject object = new JSONObject(result);
                // optString turns absent keys into "" rather than null, so a field that toJson
                // dropped as null comes back as an empty string, and a missing id or type comes
                // back as 0.
                parsed.setId(object.optLong(MID));
                parsed.setType(object.optInt(TYPE));
                parsed.setPackageName(object.optString(PACKAGE_NAME));
                parsed.setDownloadUrl(object.optString(DOWNLOAD_URL));
                parsed.setText(object.optString(RECOM_TEXT));
                parsed.setJumpUrl(object.optString(JUMP_URL));
                parsed.setPoptype(object.optString(POP_TYPE));
                parsed.setAppinfo(object.optString(APP_INFO));
                parsed.setAppid(object.optString(APP_ID));
                parsed.setAppname(object.optString(APP_NAME));
                bean = parsed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bean;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packname;
    }

    public void setPackageName(String packname) {
        this.packname = packname;
    }

    public String getDownloadUrl() {
        return downurl;
    }

    public void setDownloadUrl(String downurl) {
        this.downurl = downurl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJumpUrl() {
        return jumpurl;
    }

    public void setJumpUrl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getPoptype() {
        return poptype;
    }

    public void setPoptype(String poptype) {
        this.poptype = poptype;
    }

    public String getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(String appinfo) {
        this.appinfo = appinfo;
    }

    public String getAppname() {
        return appname;
    }

    /**
     * Falls back to defaultName when appname is null or empty, which also covers the "" that
     * toMessageBean leaves for a missing key.
     */
    public String getAppname(String defaultName) {
        if (TextUtils.isEmpty(appname)) {
            return defaultName;
        } else {
            return appname;
        }
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
