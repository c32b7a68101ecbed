/*
 * Holds string constants shared across screens: statistics event keys grouped by screen (home, my
 * class, subjects, test, practise), an inline CSS block for HTML text, and the agreement page URL.
 * Most event keys start with a screen prefix, then usually "_click" and a dotted action, e.g.
 * "myclass_click.errorbook"; PRIMARY_HOME and TEST_ANSWER_RESULT name a page or result with no
 * click part.
 */
package com.dalsaria.education;

import com.renvenia.provider.net.url.ApiHosts;

public class StatEvents {

    public static String EMPTY_TEXT = "";
    /**
     * CSS applied through the * selector to every element: 20px text on a 24px line, one fixed
     * text color, inline-block boxes aligned to the middle and no margin. Placed ahead of HTML
     * content, it styles all of that content alike.
     */
    public static String HTML_STYLE = "" +
            "<style>" +
            "* {" +
            "font-size:20px;" +
            "line-height:24px;" +
            "color:#53668E;" +
            "padding:0:" +
            "display:inline-block;" +
            "vertical-align:middle;" +
            "margin:0;" +
            "<strong></strong>}</style>";
    /**
     * Key for the pay screen's begin-practise click; it sits apart from the screen groups below.
     */
    public static String PAY_BEGIN_PRACTISE = "pay_click.beginpractise";
    public static String PLAY = "play";
    public static String EMPTY = "";

    // 首页
    public static String PRIMARY_HOME = "primary_home";
    // 首页点击搜索
    public static String PRIMARY_HOME_SEARCH = "primary_home_click.search";
    // 首页点击个人中心
    public static String PRIMARY_HOME_PERSONAL = "primary_home_click_personal";
    // 首页点击VIP
    public static String PRIMARY_HOME_VIP = "primary_home_click_vip";
    // 首页点击切换年级
    public static String PRIMARY_HOME_CHANGE_GRADE = "primary_home_click.changegrade";
    // 首页选择我的班级
    public static String PRIMARY_HOME_SELECT_MY_CLASS = "primary_home_click.select.myclass";
    // 首页选择语文
    public static String PRIMARY_HOME_SELECT_CHINESE = "primary_home_click.select.chinese";
    // 首页选择数学
    public static String PRIMARY_HOME_SELECT_MATH = "primary_home_click.select.math";
    // 首页选择英语
    public static String PRIMARY_HOME_SELECT_ENGLISH = "primary_home_click.select.english";
    // 首页选择综合
    public static String PRIMARY_HOME_SELECT_GENERAL = "primary_home_click.select.general";

    // 我的班级点击语文
    public static String MY_CLASS_CHINESE = "myclass_click.chinese";
    // 我的班级点击数学
    public static String MY_CLASS_MATH = "myclass_click.math";
    // 我的班级点击英语
    public static String MY_CLASS_ENGLISH = "myclass_click.english";
    // 我的班级点击错题本
    public static String MY_CLASS_ERROR_BOOK = "myclass_click.errorbook";
    // 我的班级点击测试
    public static String MY_CLASS_TEST = "myclass_click.test";

    // 语文点击练习
    public static String CHINESE_PRACTISE = "chinese_click.practise";
    // 数学点击练习
    public static String MATH_PRACTISE = "math_click.practise";
    // 英语点击练习
    public static String ENGLISH_PRACTISE = "english_click.practise";

    // 测试题干点击返回
    public static String TEST_ANSWER_BACK = "test_answerq_click.back";
    // 测试题干点击完成
    public static String TEST_ANSWER_FINISH = "test_answerq_click.finish";
    // 测试成绩结果页面
    public static String TEST_ANSWER_RESULT = "test_answerq_result";
    // 测试查看点击解析
    public static String TEST_VIEW_ANALYSIS = "test_view_click.analysis";

    // 练习题干点击继续
    public static String PRACTISE_ANSWER_CONTINUE = "practise_answerq_click.continues";
    // 练习题干点击离开
    public static String PRACTISE_ANSWER_LEAVE = "practise_answerq_click.leave";
    // 练习题干点击完成
    public static String PRACTISE_ANSWER_FINISH = "practise_answerq_click.finish";

    /**
     * Built once, when the class is first initialized, from the API host returned at that moment.
     * A later change of host is not reflected here.
     */
    public static final String AGREEMENT_URL = "http://" + ApiHosts.getApiHost() + "/h5/agreement";
}
