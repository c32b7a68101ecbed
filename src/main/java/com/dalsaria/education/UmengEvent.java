/*
 * String constants only: two ids written here and four taken from StatEvents, so each subject id
 * always equals its StatEvents counterpart.
 */
package com.dalsaria.education;

/**
 * Event ids the home screen sends to the analytics agent.
 */
public class UmengEvent {
    public static final String ENTER_MAIN = "enter_main";
    public static final String HOME_REQUEST = "home_request";
    public static final String SUBJECT_MATH = StatEvents.PRIMARY_HOME_SELECT_MATH;
    public static final String SUBJECT_ENGLISH = StatEvents.PRIMARY_HOME_SELECT_ENGLISH;
    public static final String SUBJECT_CHINESE = StatEvents.PRIMARY_HOME_SELECT_CHINESE;
    public static final String SUBJECT_GENERAL = StatEvents.PRIMARY_HOME_SELECT_GENERAL;
}
