/*
 * Hand-wired component that turns a GlobalPrefsModule into one shared PrefsWrapper and injects it
 * into UserPrefsInteractorImpl objects. The Builder supplies the module, using a new one by
 * default, and the constructor builds the providers once. getPrefs and inject both draw on the
 * same cached provider.
 */
package com.renvenia.provider.di.prefs;

import com.renvenia.provider.bll.interactor.impl.UserPrefsInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.UserPrefsInteractorImpl_MembersInjector;
import com.renvenia.provider.dal.prefs.PrefsWrapper;
import com.renvenia.provider.di.prefs2.GlobalPrefsFactory;
import com.renvenia.provider.di.prefs2.GlobalPrefsModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsComponentImpl implements PrefsComponent {
  private Provider<PrefsWrapper> prefsProvider;

  private MembersInjector<UserPrefsInteractorImpl> interactorFactory;

  private PrefsComponentImpl(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // DoubleCheck asks the module factory once and returns that same wrapper on every later get.
    this.prefsProvider = DoubleCheck.provider(GlobalPrefsFactory.create(builder.module));
    // The injector shares the cached provider, so injected interactors get the same wrapper that
    // getPrefs returns.
    this.interactorFactory = UserPrefsInteractorImpl_MembersInjector.create(prefsProvider);
  }


  @Override
  public PrefsWrapper getPrefs() {  
    return prefsProvider.get();
  }

  @Override
  public void inject(UserPrefsInteractorImpl impl) {
    interactorFactory.injectMembers(impl);
  }

  public static final class Builder {
    private GlobalPrefsModule module;
    
    private Builder() {  
    }
    
    public PrefsComponent build() {  
      // A missing module is replaced by a default one, so build works without setModule.
      if (module == null) {
        this.module = new GlobalPrefsModule();
      }
      return new PrefsComponentImpl(this);
    }
    
    public Builder setModule(GlobalPrefsModule module) {
      // A null module is rejected with NullPointerException when it is set rather than at build
      // time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
