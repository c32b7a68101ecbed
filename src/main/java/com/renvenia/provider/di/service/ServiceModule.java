/*
 * Supplies a new UserInfoDaoImpl, typed as UserInfoDao, on each provideService call.
 */
package com.renvenia.provider.di.service;

import com.renvenia.provider.db.dao.impl.UserInfoDaoImpl;
import com.renvenia.provider.db.dao.user.UserInfoDao;

public class ServiceModule {

	public UserInfoDao provideService() {
		return new UserInfoDaoImpl();
	}
}
