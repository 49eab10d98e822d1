package di;

import android.app.Application;

import app.permission.PermissionChecker;
import network3.ConnectivityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the ConnectivityProvider passed to ApiServiceFactory, built from the Application and a
 * PermissionChecker.
 */
public final class AppConfigFactory implements Factory<ConnectivityProvider> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionChecker> providerSource;

  public AppConfigFactory(ModuleProvider module, Provider<Application> applicationProvider,
      Provider<PermissionChecker> providerSource) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.providerSource = providerSource;
  }

  @Override
  public ConnectivityProvider get() {
    // Both dependencies are resolved on each get(), so unscoped ones are created afresh for every
    // call.
    return provideAppConfig(module, applicationProvider.get(), providerSource.get());
  }

  public static ConnectivityProvider provideAppConfig(ModuleProvider module,
      Application application, PermissionChecker deviceCache) {
    // A null from provideConnectivityManager throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideConnectivityManager(application, deviceCache));
  }

  public static AppConfigFactory create(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<PermissionChecker> providerSource) {
    return new AppConfigFactory(module, applicationProvider, providerSource);
  }
}
