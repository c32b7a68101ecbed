/*
 * Adapts ServiceModule to the Dagger Factory interface: each get call asks the module for a fresh
 * UserInfoDao.
 */
package com.renvenia.provider.di.service;

import com.renvenia.provider.db.dao.user.UserInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModuleFactory implements Factory<UserInfoDao> {
  private final ServiceModule module;
  
  public ServiceModuleFactory(ServiceModule module) {  
    this.module = module;
  }
  
  public static Factory<UserInfoDao> create(ServiceModule module) {  
    return new ServiceModuleFactory(module);
  }

  @Override 
  public UserInfoDao get() {  
    UserInfoDao provided = module.provideService();
	// A null result from the module throws NullPointerException with this message instead of being
	// returned.
	Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
	return (UserInfoDao) provided;
  }
}
