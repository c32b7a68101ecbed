/*
 * Carries one user's profile, login flag and token, as the sign-in calls emit it from
 * LoginOrLogoutResponse. Fields are public and also have getters and setters, so both forms reach
 * the same values. The two helper methods turn the string flag and the nullable id into plain
 * values. USER_NOT_LOGIN is one shared instance with only userid set.
 */
package com.renvenia.provider.dal.net.http.entity.login;

import java.util.List;

/**
 * The signed-in user, as the server sends it and as the userInfo table stores it (UserInfoTable).
 */
public class UserInfoEntity {

    /**
     * The user of a device where nobody is signed in; its id is the one stored for "not logged in".
     */
    public static final UserInfoEntity USER_NOT_LOGIN = new UserInfoEntity();

    static {
        // Every other field of this shared instance stays null, so its isLogin() is false. A
        // setter called on it changes the constant for all code that uses it.
        USER_NOT_LOGIN.userid = -3377459L;
    }

    /**
     * Boxed, so a reply without an id leaves null here. getUserIdDefaultNotLogin turns that null
     * into the not-signed-in value.
     */
    public Long userid;
    public String openid;
    public String authid;
    public String unionid;
    public String nickname;
    public String headimgurl;
    public String status;
    public String mobile;
    public String sex;
    public String city;
    public String province;
    public String country;
    public String email;
    /**
     * Kept as raw text; nothing here parses it.
     */
    public String create_time;
    public String islogin;
    public String token;
    /**
     * grade_id and course_id are strings, with the same names and types as in
     * UserSelectedDataEntity.
     */
    public String grade_id;
    public String grade_name;
    public String course_id;
    /**
     * Separate from vipinfo: setting one leaves the other unchanged.
     */
    public String vipListJsonStr;
    public String term_id;

    /**
     * May be null when absent. getVipinfo returns this same list object, so changes to it show
     * here.
     */
    public List<VipInfoEntity> vipinfo;

    /**
     * islogin is "1" for a signed-in user.
     */
    public boolean isLogin() {
        // Calling equals on the literal keeps a null islogin from throwing. "true", "01" or " 1"
        // also give false.
        return "1".equals(islogin);
    }

    public long getUserIdDefaultNotLogin() {
        // For example, a null userid gives -3377459, the same value
        // UserPrefsInteractorImpl.getUserId returns when nothing is stored. A set id such as 42
        // comes back as 42.
        return userid == null ? -3377459L : userid;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAuthid() {
        return authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getVipListJsonStr() {
        return vipListJsonStr;
    }

    public void setVipListJsonStr(String vipListJsonStr) {
        this.vipListJsonStr = vipListJsonStr;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public List<VipInfoEntity> getVipinfo() {
        return vipinfo;
    }

    public void setVipinfo(List<VipInfoEntity> vipinfo) {
        this.vipinfo = vipinfo;
    }
}
