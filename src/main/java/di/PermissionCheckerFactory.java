/*
 * Each get() calls the static providePermissionChecker, which asks
 * ModuleProvider.providePermissionsManager for a PermissionChecker and throws NullPointerException
 * on null. The factory caches nothing, so repeated get() calls reach the module each time.
 */
package di;

import app.permission.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the PermissionChecker used by FingerprintGeneratorFactory and
 * ConnectivityProviderFactory. It depends on nothing but the module.
 */
public final class PermissionCheckerFactory implements Factory<PermissionChecker> {
  private final ModuleProvider module;

  public PermissionCheckerFactory(ModuleProvider module) {
    this.module = module;
  }

  @Override
  public PermissionChecker get() {
    return providePermissionChecker(module);
  }

  public static PermissionCheckerFactory create(ModuleProvider module) {
    return new PermissionCheckerFactory(module);
  }

  public static PermissionChecker providePermissionChecker(ModuleProvider module) {
    return Preconditions.checkNotNullFromProvides(module.providePermissionsManager());
  }
}
