/*
 * Dagger factory for a ConnectivityProvider. It keeps a ModuleProvider plus providers for the
 * Application and a PermissionChecker. On get() it resolves both and hands them to
 * provideConnectivityManager through the static provideConnectivityProvider. create only stores
 * the three references, so nothing is resolved until get(). The static helper lets other code
 * build the value from arguments it has already resolved.
 */
package di;

import android.app.Application;

import app.permission.PermissionChecker;
import network3.ConnectivityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the ConnectivityProvider passed to FingerprintGeneratorFactory, built from the
 * Application and a PermissionChecker.
 */
public final class ConnectivityProviderFactory implements Factory<ConnectivityProvider> {
  /**
   * The module whose provideConnectivityManager does the construction; the same reference serves
   * every get().
   */
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionChecker> providerSource;

  public ConnectivityProviderFactory(ModuleProvider module, Provider<Application> applicationProvider,
      Provider<PermissionChecker> providerSource) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.providerSource = providerSource;
  }

  @Override
  public ConnectivityProvider get() {
    // Both dependencies are resolved on each get(), so unscoped ones are created afresh for every
    // call.
    return provideConnectivityProvider(module, applicationProvider.get(), providerSource.get());
  }

  public static ConnectivityProvider provideConnectivityProvider(ModuleProvider module,
      Application application, PermissionChecker permissionsManager) {
    // A null from provideConnectivityManager throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideConnectivityManager(application, permissionsManager));
  }

  public static ConnectivityProviderFactory create(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<PermissionChecker> providerSource) {
    return new ConnectivityProviderFactory(module, applicationProvider, providerSource);
  }
}
