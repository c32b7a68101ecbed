/*
 * Adapts ProfileModule to the Dagger Factory interface: each get call asks the module for a fresh
 * UserInfoCache.
 */
package com.renvenia.provider.di.profile;

import com.renvenia.provider.user.UserInfoCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModuleFactory implements Factory<UserInfoCache> {
  private final ProfileModule module;
  
  public ProfileModuleFactory(ProfileModule module) {  
    this.module = module;
  }
  
  public static Factory<UserInfoCache> create(ProfileModule module) {  
    return new ProfileModuleFactory(module);
  }

  @Override 
  public UserInfoCache get() {  
    UserInfoCache provided = module.provideProfile();
	// A null result from the module throws NullPointerException with this message instead of being
	// returned.
	Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
	return (UserInfoCache) provided;
  }
}
