package di;

import app.integrity.DeviceChecks;
import app.integrity.PermissionCheck;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the DeviceChecks passed to ApiServiceFactory from a PermissionCheck and SharedPreferences
 * via provideSecurityManager.
 */
public final class SharedPrefsStoreFactory implements Factory<DeviceChecks> {
  private final ModuleProvider module;

  private final Provider<PermissionCheck> storeProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPrefsStoreFactory(ModuleProvider module,
      Provider<PermissionCheck> storeProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeviceChecks get() {
    // Order matters: PermissionCheck comes first and SharedPreferences second, as
    // provideSecurityManager expects.
    return provideSharedPrefsStore(module, storeProvider.get(), preferencesProvider.get());
  }

  public static DeviceChecks provideSharedPrefsStore(ModuleProvider module,
      PermissionCheck deviceInfo, SharedPreferences sharedPreferences) {
    // A null from provideSecurityManager throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSecurityManager(deviceInfo, sharedPreferences));
  }

  public static SharedPrefsStoreFactory create(ModuleProvider module,
      Provider<PermissionCheck> storeProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SharedPrefsStoreFactory(module, storeProvider, preferencesProvider);
  }
}
