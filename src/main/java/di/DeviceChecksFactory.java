/*
 * Dagger factory for DeviceChecks. It holds the ModuleProvider and providers for a PermissionCheck
 * and SharedPreferences. get() resolves both on every call and routes them through
 * provideDeviceChecks to the module's provideSecurityManager. create merely wraps the constructor,
 * so no dependency is touched until the first get(), and nothing is cached between calls.
 */
package di;

import app.integrity.DeviceChecks;
import app.integrity.PermissionCheck;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the DeviceChecks passed to FingerprintGeneratorFactory from a PermissionCheck and
 * SharedPreferences via provideSecurityManager.
 */
public final class DeviceChecksFactory implements Factory<DeviceChecks> {
  private final ModuleProvider module;

  /**
   * Provider of the PermissionCheck; RootDetectorFactory is the factory in this document that
   * yields that type.
   */
  private final Provider<PermissionCheck> rootDetectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceChecksFactory(ModuleProvider module,
      Provider<PermissionCheck> rootDetectorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.rootDetectorProvider = rootDetectorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeviceChecks get() {
    // Order matters: PermissionCheck comes first and SharedPreferences second, as
    // provideSecurityManager expects.
    return provideDeviceChecks(module, rootDetectorProvider.get(), preferencesProvider.get());
  }

  public static DeviceChecks provideDeviceChecks(ModuleProvider module,
      PermissionCheck rootDetector, SharedPreferences sharedPreferences) {
    // A null from provideSecurityManager throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSecurityManager(rootDetector, sharedPreferences));
  }

  public static DeviceChecksFactory create(ModuleProvider module,
      Provider<PermissionCheck> rootDetectorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new DeviceChecksFactory(module, rootDetectorProvider, preferencesProvider);
  }
}
