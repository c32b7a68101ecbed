/*
 * Describes one jump target: a numeric type code, a link, a parameter object and an optional VIP
 * limit id. It implements Serializable, as does JumpParam, so the whole config can be serialized.
 */
package com.renvenia.provider.dal.net.http.entity.jump;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JumpConfig implements Serializable {

    private Integer type;
    private String link;
    /**
     * Declared as the base JumpParam, which has no fields, so a subclass such as IQiyiJumpParam
     * must be stored here for any parameters to be carried.
     */
    @SerializedName("param")
    private JumpParam param;
    private Integer limitVipId;

    @Nullable
    public Integer getLimitVipId() {
        return limitVipId;
    }

    public Integer getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public JumpParam getParam() {
        return param;
    }

    /**
     * Unboxing helper that returns defaultVal when type is absent, whereas getType() can return
     * null.
     */
    public int getType(int defaultVal) {
        return type != null ? type : defaultVal;
    }

    public void setLimitVipId(Integer limitVipId) {
        this.limitVipId = limitVipId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setParam(JumpParam param) {
        this.param = param;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "JumpConfig{" +
                "type=" + type +
                ", link='" + link + '\'' +
                ", param=" + param +
                ", limitVipId=" + limitVipId +
                '}';
    }
}
