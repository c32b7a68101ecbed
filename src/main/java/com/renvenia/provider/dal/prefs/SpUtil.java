/*
 * Gives static read and write access to the app's "config" preferences file through a fixed set of
 * enum keys. Each call gets the file again through the application context. Each put builds its
 * own editor, writes one value and commits it at once, so no write waits on another. Overloads
 * without a file argument default to CONFIG, which is the only file constant.
 */
package com.renvenia.provider.dal.prefs;

import android.content.SharedPreferences;

import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.app.device.DeviceUtil;

public class SpUtil {

    /**
     * The public name field, not Enum.name(), supplies the file name, so CONFIG opens a file
     * called "config".
     */
    private enum SpName {
        CONFIG("config");

        public String name;

        private SpName(String name) {
            this.name = name;
        }
    }

    /**
     * Each constant carries the literal string used as the preference key. Renaming a constant
     * changes nothing on disk, but changing its string leaves values saved under the old string
     * unreachable. Some strings differ from their constant names; for example, USER_ID is stored
     * under "user_id_new".
     */
    public enum SpKey {
        LOCATION_START_TIME("location_start_time"),// 记录用户第一次定位的时间
        USER_ID("user_id_new"),
        USER_NAME("user_name_new"),
        USER_HEADER("user_header_new"),
        IS_LOGIN("is_login_new"),
        RECOMMEND_NOT_REMIND("recommend_not_remind"),// 记录电影详情中，弹出免打扰窗口是否提醒
        NEARBY_IMG_URL("nearby_img_url"),// 记录最新的附近图url
        IS_INPUT_METHOD("is_input_method"),// 记录输入法切换的索引
        USER_SELECT_LOCAL_ID("user_select_local_id"),// 选中地域ID的key
        SP_KEY_SWITCH_SHORT_SID("SP_KEY_SWITCH_SHORT_SID"),// short子项id
        INSTALL_SILENCE("install_silence"),// 记录静默安装是否成功
        SP_KEY_MAIN_SHORT_REMINDED("sp_key_main_short_reminded"),// 首页short提示显示标记
        SP_KEY_MAIN_SHORT_DATA("sp_key_main_short_data"),// 保存首页short数据

        SP_KEY_PLAY_MODE_IS_DXVA("sp_key_play_mode_is_DXVA"),// player是否DXVA模式
        SP_KEY_PLAY_MODE("sp_key_play_mode"),// player模式

        SP_KEY_SOURCE_VIDEO_UNSELECTED("video_source_video_unselected"),

        // 新锁逻辑处理，上一次显示的日期
        SP_KEY_CHILD_LOCKNEW_SHOW("sp_key_child_locknew_show"),
        SP_KEY_LIVE_LOCKNEW_SHOW("sp_key_live_locknew_show"),
        SP_KEY_E_SPORTS_LOCKNEW_SHOW("sp_key_e_sports_locknew_show"),

        SP_KEY_IS_SHOW_WHEEL_SURF("sp_key_is_show_wheel_surf"),

        // 绘制信息
        SP_KEY_DRAW_ICON("sp_key_draw_icon"),
        SP_KEY_DRAW_PIC("sp_key_draw_pic"),

        SP_KEY_IS_SHOW_SHORT_VIDEO_AD("sp_key_is_show_short_video_ad"),
        // 首页--本周热剧
        SP_KEY_MAIN_HOT_FILM_NEW("sp_key_main_hot_film_new"),
        // 安装应用列表
        SP_KEY_APP_USE_LIST("sp_key_app_use_list"),
        // 服务器时间
        SP_KEY_SERVER_TIME("sp_key_server_time"),
        SP_KEY_ABOUT("sp_key_about"),
        SP_KEY_USB_ATTACH("sp_key_usb_attach"),
        APP_SELECT_POSITION("app_select_position"),

        //记录是否更新的版本
        APP_SYSTEM_VERSION_CODE("sp_system_version_code"),
        //记录引导页面是否加载
        SP_KEY_IS_NEED_GUIDE("sp_key_is_need_guide"),
        //存储协议更新时间
        SP_KEY_AGREEMENT_TIME("sp_key_agreement_time"),
        //存储协议更新url
        SP_KEY_AGREEMENT_URL("sp_key_agreement_url"),
        //判断是否显示流量播放窗口
        SP_KEY_IS_NEED_MOBILE_DIALOG("sp_key_is_need_mobile_dialog"),

        // 开机启动选择页
        SP_KEY_MAIN_PUSH_ID("sp_key_main_push_id"),
        // 区分当天和非当天
        SP_KEY_IS_CURRENT_DAY("sp_key_is_current_day"),

        // 拼接了 DeviceUtil.checkInit() 返回值的key
        SP_KEY_MAIN_TITLE_WELFARE_NEW("sp_key_main_title_welfare_new" + DeviceUtil.checkInit()),

        SP_KEY_VIDEO_PLAY_SETTING_SKIP_HEADER_TAILER("sp_key_video_play_setting_skip_header_tailer"),
        SP_KEY_VIDEO_PLAY_SETTING_FORCE_FULL_SCREEN("sp_key_video_play_setting_force_full_screen"),
        SP_KEY_BESTV_VIDEO_PLAY_SETTING_FORCE_FULL_SCREEN("sp_key_bestv_video_play_setting_force_full_screen"),
        // 拼接了 DeviceUtil.checkInit() 返回值的key
        SP_KEY_MINE_MSG_CLICK("sp_key_mine_msg_click" + DeviceUtil.checkInit()),
        SP_KEY_MAIN_PAGE_BASE_INFO("sp_key_main_page_base_info"),

        SP_KEY_GLOBAL_COLOR_FOCUS("sp_key_global_color_focus"),
        SP_KEY_GLOBAL_COLOR_START("sp_key_global_color_start"),
        SP_KEY_GLOBAL_COLOR_END("sp_key_global_color_end"),
        SP_KEY_GLOBAL_COLOR_BG("sp_key_global_color_bg"),
        SP_KEY_GLOBAL_GRADE_ID("sp_key_global_grade_id"),
        SP_KEY_GLOBAL_GRADE_NAME("sp_key_global_grade_name"),
        SP_KEY_GLOBAL_COURSE_ID("sp_key_global_course_id"),

        //全屏随机提示语
        SP_KEY_RANDOM_FULL_SCREEN_OPTION_TIP("sp_random_full_screen_option_tip"),
        //手机端是否进入信息流录入页,0-未进入，1--已加入
        SP_KEY_MOBILE_ENTER_INFO_CODE("sp_mobile_enter_info_code"),
        //当前选择的信号源
        SP_KEY_CURRENT_DEFINITION_ID("sp_key_current_definition_id"),
        //是否开启信号源自动切换
        SP_KEY_IS_AUTO_SWITCH_CHECKED("sp_key_is_auto_switch_checked"),
        //记录获取index的时候的playerId
        SP_KEY_CURRENT_PLAYER_ID("sp_key_current_player_id"),
        SP_KEY_BESTV_PLAY_URL_SHOW("sp_key_bestv_play_url_show"),
        // 视频播放记录
        SP_KEY_VIDEO_PLAY_RECORD("sp_key_video_play_record"),
        // 首页弹窗广告
        SP_KEY_MAIN_POP_AD_SHOW("sp_key_main_pop_ad_show"),
        //请求权限的时间，判断弹框显示时间
        SP_KEY_REQUEST_PERMISSION_TIME("sp_key_request_permission_time");

        public String key;

        private SpKey(String key) {
            this.key = key;
        }

    }

    /**
     * Opens the file in MODE_PRIVATE on every call; the platform caches SharedPreferences
     * instances per file name, so repeated calls do not reread the file.
     */
    public static SharedPreferences getPrefs(SpName name) {
        SharedPreferences prefs = AppConfig.getInstance().getApplication()
                .getSharedPreferences(name.name, android.content.Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Returns a new editor on each call, so a caller must commit the same editor it wrote into;
     * each put method below does exactly that.
     */
    public static SharedPreferences.Editor getEditor(SpName name) {
        return getPrefs(name).edit();
    }

    /**
     * 返回保存key值对应的字符串
     */
    public static String getString(SpKey key, String defValue) {
        // Returns defValue when the key is absent; SharedPreferences throws ClassCastException if
        // a value of another type is stored under the same key.
        return getString(SpName.CONFIG, key, defValue);
    }

    public static void putString(SpKey key, String value) {
        putString(SpName.CONFIG, key, value);
    }

    public static String getString(SpName name, SpKey key, String defValue) {
        return getPrefs(name).getString(key.key, defValue);
    }

    public static void putString(SpName name, SpKey key, String value) {
        SharedPreferences.Editor editor = SpUtil.getEditor(name);
        editor.putString(key.key, value);
        // commit writes to disk synchronously and blocks the calling thread until done; its
        // boolean result is not passed back to the caller.
        editor.commit();
    }

    /**
     * 返回保存key值对应的布尔值
     */
    public static boolean getBoolean(SpKey key, boolean defValue) {
        return getBoolean(SpName.CONFIG, key, defValue);
    }

    public static boolean getBoolean(SpName name, SpKey key, boolean defValue) {
        // Reads from whichever file the SpName names; with the single-key overloads this is always
        // CONFIG.
        return getPrefs(name).getBoolean(key.key, defValue);
    }

    /**
     * 返回保存key值对应的整数值
     */
    public static int getInt(SpKey key, int defValue) {
        return getInt(SpName.CONFIG, key, defValue);
    }

    public static void putBoolean(SpKey key, boolean value) {
        putBoolean(SpName.CONFIG, key, value);
    }

    public static int getInt(SpName name, SpKey key, int defValue) {
        // A key that was stored with putLong or putString cannot be read back here without a
        // ClassCastException, so each key must keep one value type.
        return getPrefs(name).getInt(key.key, defValue);
    }

    public static void putBoolean(SpName name, SpKey key, boolean value) {
        SharedPreferences.Editor editor = SpUtil.getEditor(name);
        editor.putBoolean(key.key, value);
        editor.commit();
    }

    public static long getLong(SpKey key, long defValue) {
        // For example, getLong(SP_KEY_SERVER_TIME, 0L) reads "sp_key_server_time" from config and
        // yields 0 until a putLong has stored a value.
        return getLong(SpName.CONFIG, key, defValue);
    }
    public static long getLong(SpName name, SpKey key, long defValue) {
        return getPrefs(name).getLong(key.key, defValue);
    }

    public static void putInt(SpKey key, int value) {
        putInt(SpName.CONFIG, key, value);
    }

    public static void putInt(SpName name, SpKey key, int value) {
        SharedPreferences.Editor editor = SpUtil.getEditor(name);
        editor.putInt(key.key, value);
        editor.commit();
    }

    public static void putLong(SpKey key, long value) {
        putLong(SpName.CONFIG, key, value);
    }

    public static void putLong(SpName name, SpKey key, long value) {
        SharedPreferences.Editor editor = SpUtil.getEditor(name);
        editor.putLong(key.key, value);
        // Like the other puts, this commits right away, so the value can be read back through
        // getPrefs as soon as this returns.
        editor.commit();
    }
}
