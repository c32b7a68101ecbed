/*
 * Supplies a new UserInfoCache on each provideProfile call.
 */
package com.renvenia.provider.di.profile;

import com.renvenia.provider.user.UserInfoCache;

public class ProfileModule {

	public UserInfoCache provideProfile(){
		return new UserInfoCache();
	}
}
