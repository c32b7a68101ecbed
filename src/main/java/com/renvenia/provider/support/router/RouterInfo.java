/*
 * Describes one routing request for Router as a serializable bean. intentType chooses whether the
 * Intent is addressed by action, URI or component, and startType chooses how it is delivered.
 * ActionInfo carries the matching strings, packageName is required, and category, flags and args
 * are optional. PactData entries form typed key/value extras, and an entry with vtype bundle nests
 * its own PactData list. Router reads everything through the getters, and the toString methods
 * only format the state.
 */
package com.renvenia.provider.support.router;

import com.renvenia.provider.dal.net.http.entity.jump.JumpParam;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RouterInfo extends JumpParam implements Serializable {

    /**
     * intent类型。action or URI or componente
     */
    public static final int ROUTER_TYPE_ACTION = 1;
    /**
     * With this type, Router parses ActionInfo.actionUri as the Intent data and limits the Intent
     * to packageName.
     */
    public static final int ROUTER_TYPE_URI = 2;
    /**
     * With this type, Router combines packageName with ActionInfo.componentString into an explicit
     * ComponentName.
     */
    public static final int ROUTER_TYPE_COMPONENT = 3;

    /**
     * Zero is also the default for an unset int field. A RouterInfo with no start type therefore
     * launches an activity, after a resolve check and with FLAG_ACTIVITY_NEW_TASK added.
     */
    public static final int START_TYPE_ACTIVITY = 0;
    public static final int START_TYPE_BROADCAST = 1;
    /**
     * Starts the activity with the Intent as built, without the resolve check or the added
     * new-task flag.
     */
    public static final int START_TYPE_ACTIVITY_INTERNAL = 2;
    /**
     * Delivered through Context.startService.
     */
    public static final int START_TYPE_SERVICE = 3;


    /**
     * int
     * intent类型，取值为ROUTER_TYPE_*
     */
    private int intentType;

    /**
     * int
     * 启动跳转方式
     */
    private int startType;

    /**
     * object
     * action对应匹配的数据
     */
    private ActionInfo actionObject;

    /**
     * string
     * 应用包名
     */
    private String packageName;

    /**
     * array
     * intent的category，string数组。选填
     */
    private String[] category;

    /**
     * int
     * intent的flags，选填
     */
    private Integer flags;

    /**
     * object
     * intent的额外参数列表
     */
    private List<PactData> args;


    public ActionInfo getActionObject() {
        return actionObject;
    }

    /**
     * Extras are put in list order, so a later entry with a duplicate key overwrites an earlier
     * one.
     */
    public List<PactData> getArgs() {
        return args;
    }

    /**
     * Each entry is added as an Intent category; null means none are added.
     */
    public String[] getCategory() {
        return category;
    }

    /**
     * Boxed so that an absent value is null; Router applies it only when it is positive.
     */
    public Integer getFlags() {
        return flags;
    }

    /**
     * Defaults to 0, which matches no ROUTER_TYPE_* constant; Router then sets only the action,
     * categories, flags and extras.
     */
    public int getIntentType() {
        return intentType;
    }

    /**
     * Must be non-blank, or Router builds no Intent and routes nothing.
     */
    public String getPackageName() {
        return packageName;
    }

    public int getStartType() {
        return startType;
    }


    public void setActionObject(ActionInfo actionObject) {
        this.actionObject = actionObject;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }


    /**
     * Which field Router reads depends on the intent type: actionUri for URI routing and
     * componentString for component routing. actionString drives action routing and is also set on
     * any type when it is non-blank.
     */
    public static class ActionInfo implements Serializable {
        /**
         * string
         * intent的action值
         */
        private String actionString;
        /**
         * string
         * 当使用ComponentName指定组件时使用，应用包对应activity全路径
         */
        private String componentString;

        /**
         * string
         * uri完整地址。当使用包名+uri地址的方式启动组件时使用
         */
        private String actionUri;

        public String getActionString() {
            return actionString;
        }

        public String getActionUri() {
            return actionUri;
        }

        public String getComponentString() {
            return componentString;
        }

        public void setActionString(String actionString) {
            this.actionString = actionString;
        }

        public void setActionUri(String actionUri) {
            this.actionUri = actionUri;
        }

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }

        @Override
        public String toString() {
            return "ActionObjectBean{" +
                    "actionString='" + actionString + '\'' +
                    ", componentString='" + componentString + '\'' +
                    ", actionUri='" + actionUri + '\'' +
                    '}';
        }
    }

    /**
     * One typed extra whose value stays a string until Router parses it by vtype. An "int" value
     * must be decimal integer text, and for "boolean" only "true", ignoring case, gives true while
     * any other text gives false.
     */
    public static class PactData implements Serializable {
        private String key;
        private String value;

        /**
         * string
         * 值的类型。string\int\boolean\long\bundle
         */
        private String vtype;

        /**
         * 当vtype=="bundle"时使用此字段
         */
        private List<PactData> bundleValue;

        /**
         * Read only when vtype is bundle; its entries may use only string, int or boolean, and any
         * others are ignored.
         */
        public List<PactData> getBundleValue() {
            return bundleValue;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getVtype() {
            return vtype;
        }

        public void setBundleValue(List<PactData> bundleValue) {
            this.bundleValue = bundleValue;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        @Override
        public String toString() {
            return "PactData{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", vtype='" + vtype + '\'' +
                    ", bundleValue=" + bundleValue +
                    '}';
        }
    }

    /**
     * category goes through Arrays.toString because an array's own toString shows no contents;
     * ActionInfo and the PactData list print through their own toString.
     */
    @Override
    public String toString() {
        return "RouterInfo{" +
                "intentType=" + intentType +
                ", startType=" + startType +
                ", actionObject=" + actionObject +
                ", packageName='" + packageName + '\'' +
                ", category=" + Arrays.toString(category) +
                ", flags=" + flags +
                ", args=" + args +
                '}';
    }
}
