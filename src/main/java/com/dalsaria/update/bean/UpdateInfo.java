/*
 * Holds one update-check response as plain public fields, filled by UpdateInfoParser through the
 * setters and read directly by DownloadStarter. The top-level fields describe one download, and
 * the nested DangbeimarketBean carries a second, separate set of download fields (URL, appid,
 * reurls, md5v, length) used when the other download path is chosen. Both classes are
 * Serializable, so an instance can go through Java serialization with its nested bean included.
 */
package com.dalsaria.update.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable{

    /**
     * After parsing, every String field holds either the JSON value or an empty string for a
     * missing key, because the parser fills them with optString; an instance built any other way
     * can still hold nulls.
     */
    public String appkey;
    public String code;
    public String channel;
    public String update;
    public String dbsc_downurl;
    public String detail_url;
    public String app_name;
    public String new_version;
    public String apk_url;
    public String size;
    public String update_log;
    public String update_mdl;
    public String update_time;
    public String is_mkt_upt;
    public String fromdb;
    public String appid;
    public String reurl;
    public String reurl2;
    /**
     * Stays 0 when the response lacks content_length, because the parser reads it with optInt.
     */
    public int content_length;

    public String md5v;

    public String appico;

    /**
     * Always set by UpdateInfoParser, even when the response has no dangbeimarket object; in that
     * case its strings are empty and its length is 0. DownloadStarter dereferences it without a
     * null check on the market path.
     */
    public DangbeimarketBean dangbeimarket;

    /**
     * Setter names are camelCase forms of the snake_case fields, e.g. setDbscDownurl writes
     * dbsc_downurl; the parser calls them by these names.
     */
    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDbscDownurl(String dbsc_downurl) {
        this.dbsc_downurl = dbsc_downurl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpdateLog(String update_log) {
        this.update_log = update_log;
    }

    public void setApkUrl(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getUpdateLog() {
        return update_log;
    }

    public void setUpdateMdl(String update_mdl) {
        this.update_mdl = update_mdl;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public DangbeimarketBean getDangbeimarket() {
        return dangbeimarket;
    }

    public String getUpdateMdl() {
        return update_mdl;
    }

    public String getCode() {
        return code;
    }

    public String getDetailUrl() {
        return detail_url;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setNewVersion(String new_version) {
        this.new_version = new_version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public String getNewVersion() {
        return new_version;
    }

    public String getSize() {
        return size;
    }

    public void setDetailUrl(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setContentLength(int content_length) {
        this.content_length = content_length;
    }

    public void setFromdb(String fromdb) {
        this.fromdb = fromdb;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public void setIsMktUpt(String is_mkt_upt) {
        this.is_mkt_upt = is_mkt_upt;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getFromdb() {
        return fromdb;
    }

    public String getIsMktUpt() {
        return is_mkt_upt;
    }

    public void setDangbeimarket(DangbeimarketBean dangbeimarket) {
        this.dangbeimarket = dangbeimarket;
    }

    public String getAppico() {
        return appico;
    }

    /**
     * Second set of download fields, filled from the response's nested dangbeimarket value and
     * read field by field by DownloadStarter when its flag is true.
     */
    public static class DangbeimarketBean implements Serializable {

        public String dbsc_downurl;
        public String appid;
        public String md5v;
        public String reurl;
        public String reurl2;
        public int content_length;
        public String dbpackage;

        public void setReurl2(String reurl2) {
            this.reurl2 = reurl2;
        }

        public void setContentLength(int content_length) {
            this.content_length = content_length;
        }

        public void setDbpackage(String dbpackage) {
            this.dbpackage = dbpackage;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setDbscDownurl(String dbsc_downurl) {
            this.dbsc_downurl = dbsc_downurl;
        }

        public void setMd5v(String md5v) {
            this.md5v = md5v;
        }

        public void setReurl(String reurl) {
            this.reurl = reurl;
        }

        /**
         * Fills in dbpackage lazily: if the field is null or empty, the argument is stored and
         * returned, otherwise the stored value wins. The write is permanent, so with dbpackage
         * empty a call with "a" returns "a", and a later call with "b" still returns "a". Passing
         * null leaves the field null, so the next call can still replace it.
         */
        public String getDbpackageOrDefault(String dbpackage) {
            if (this.dbpackage == null || this.dbpackage.length() < 1) {
                this.dbpackage = dbpackage;
            }
            return this.dbpackage;
        }

    }
}
