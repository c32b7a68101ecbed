/*
 * Builds an InteractorComponent that hands out one shared PrefsStore. Callers must run
 * builder().setModule(module).build() first; the constructor then wraps InteractorFactory in a
 * DoubleCheck provider, and each getPrefsStore call reads through that provider.
 */
package com.dalsaria.education.di.interactor;

import com.renvenia.provider.api.PrefsStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerInteractorComponent implements InteractorComponent {

  /**
   * Wrapped by DoubleCheck, so the first get calls the module once and every later get returns
   * that same cached instance.
   */
  private Provider<PrefsStore> interactorProvider;

  // ============================================================================
  // initializer
  // ============================================================================

  private DaggerInteractorComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.interactorProvider = DoubleCheck.provider(InteractorFactory.create(builder.module));
  }

  // ============================================================================
  // inject methods
  // ============================================================================

  @Override
  public PrefsStore getPrefsStore() {
    return interactorProvider.get();
  }

  public static final class Builder {

    private InteractorModule module;

    private Builder() {
    }

    public Builder setModule(InteractorModule module) {
      // Rejects null at once with a NullPointerException, so build can only meet an unset module,
      // never a null one.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public InteractorComponent build() {
      if (module == null) {
        throw new IllegalStateException(InteractorModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerInteractorComponent(this);
    }
  }
}
