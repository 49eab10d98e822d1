/*
 * Supplies SharedPreferences by passing the injected Application to
 * ModuleProvider.provideSharedPreferences. get resolves the Application on each call and delegates
 * to the static method, which can also be called directly when an Application is already at hand.
 */
package di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(ModuleProvider module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferences provideSharedPreferences(ModuleProvider module,
      Application application) {
    // A null from the module throws NullPointerException here, so injected SharedPreferences are
    // never null.
    return Preconditions.checkNotNullFromProvides(module.provideSharedPreferences(application));
  }

  public static SharedPreferencesFactory create(ModuleProvider module,
      Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }
}
