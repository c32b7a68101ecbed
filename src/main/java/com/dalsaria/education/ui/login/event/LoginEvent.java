/*
 * Serializable event describing a change in login state: loginType holds one of the LOGIN_TYPE
 * constants, loginAction a LoginActionType code, and a UserInfoEntity can be attached after
 * construction through the setter.
 */
package com.dalsaria.education.ui.login.event;

import android.support.annotation.IntRange;

import com.dalsaria.education.ui.login.LoginActionType;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;

import java.io.Serializable;

public class LoginEvent implements Serializable {
    public static final int LOGIN_TYPE_BACK = 0;
    public static final int LOGIN_TYPE_LOGOUT = 1;
    public static final int LOGIN_TYPE_LOGIN = 2;
    public static final int LOGIN_TYPE_PAY = 3;

    /**
     * Starts at 0, the same value as LOGIN_TYPE_BACK, but both constructors overwrite it.
     */
    private int loginType = 0;
    /**
     * Stays at this default only when the one-argument constructor is used.
     */
    private int loginAction = LoginActionType.LOGIN_JUST.getCode();
    private UserInfoEntity userInfoEntity;

    /**
     * Any int is accepted here; MineActivity, for one, compares the value with LOGIN_TYPE_LOGOUT.
     */
    public LoginEvent(@IntRange int loginType) {
        this.loginType = loginType;
    }

    public LoginEvent(@IntRange int loginType, int loginAction) {
        this.loginType = loginType;
        this.loginAction = loginAction;
    }

    public int getLoginAction() {
        return loginAction;
    }

    public int getLoginType() {
        return loginType;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
