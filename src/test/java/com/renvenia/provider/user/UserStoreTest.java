/*
 * Saves a signed-in user through the video interactor into that user's database. It then reads the
 * user back through AppConfig after the data component is built again. Before anyone signs in,
 * getUserInfo must return the USER_NOT_LOGIN object itself.
 */
package com.renvenia.provider.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalsaria.education.di.provider.InteractorsModule;
import com.renvenia.provider.bll.interactor.impl.UserPrefsInteractorImpl;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.VipInfoEntity;
import com.renvenia.provider.db.DatabaseManager;
import com.renvenia.provider.json.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The signed-in user is stored in that user's database and comes back after a restart of the
 * graph, as TV_application.loginUser does it; nobody signed in gives the not-logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserStoreTest {

    @Test
    public void theSavedUserComesBackWithItsVipList() {
        Application application = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().init(application);
        AppConfig.getInstance().initDataComponent();
        assertSame(UserInfoEntity.USER_NOT_LOGIN, AppConfig.getInstance().getUserInfo());

        UserInfoEntity user = GsonHolder.getGson().fromJson("{\"userid\":5,\"nickname\":\"Mei\",\"islogin\":\"1\","
                + "\"token\":\"t5\",\"grade_id\":\"3\",\"vipinfo\":[{\"category\":\"0\",\"grade_id\":\"3\",\"endtime\":\"2027-01-01\"}]}",
                UserInfoEntity.class);
        // The steps follow a login. First the user id 5 is stored, then DatabaseManager is pointed
        // at the database named from buildVersionKey(5), and only then is the user saved. This
        // order makes the record land in the database the rebuilt component opens.
        new UserPrefsInteractorImpl().putLong(5L);
        DatabaseManager.getInstance().setDatabaseName(AppConfig.getInstance().buildVersionKey(5L) + ".db");
        new InteractorsModule().provideVideoInteractor().onUserInfo(user);
        // Rebuilding the data component plays the part of a restart. The user read afterwards,
        // including the vip list parsed from the JSON, must come from storage.
        AppConfig.getInstance().initDataComponent();

        UserInfoEntity stored = AppConfig.getInstance().getUserInfo();
        assertEquals(Long.valueOf(5L), stored.getUserid());
        assertEquals("Mei", stored.getNickname());
        assertTrue(stored.isLogin());
        List<VipInfoEntity> vips = stored.getVipinfo();
        assertEquals("3", vips.get(0).getGradeId());
        assertEquals("2027-01-01", vips.get(0).getEndtime());
    }
}
