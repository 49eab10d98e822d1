package di;

import app.fingerprint.FingerprintGenerator;
import app.integrity.DeviceChecks;
import app.location.SuspendAction;
import app.permission.PermissionChecker;
import device2.SessionStore;
import errors.EventSender;
import network3.ConnectivityProvider;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a FingerprintGenerator through ModuleProvider.provideSessionManager
 * from seven dependencies. Field names do not match their types; the Provider type arguments
 * decide what is injected.
 */
public final class ApiServiceFactory implements Factory<FingerprintGenerator> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  private final Provider<EventSender> configProvider;

  private final Provider<DeviceChecks> clientProvider;

  private final Provider<SessionStore> storeProvider;

  private final Provider<PermissionChecker> cacheProvider;

  private final Provider<SuspendAction> retrofitProvider;

  private final Provider<ConnectivityProvider> sharedPrefsProvider;

  public ApiServiceFactory(ModuleProvider module, Provider<Application> applicationProvider,
      Provider<EventSender> configProvider, Provider<DeviceChecks> clientProvider,
      Provider<SessionStore> storeProvider, Provider<PermissionChecker> cacheProvider,
      Provider<SuspendAction> retrofitProvider, Provider<ConnectivityProvider> sharedPrefsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public FingerprintGenerator get() {
    // Each Provider is asked once per call, so unscoped dependencies are built again every time
    // get() runs.
    return provideApiService(module, applicationProvider.get(), configProvider.get(), clientProvider.get(), storeProvider.get(), cacheProvider.get(), retrofitProvider.get(), sharedPrefsProvider.get());
  }

  public static FingerprintGenerator provideApiService(ModuleProvider module,
      Application application, EventSender retrofit, DeviceChecks sharedPrefsStore,
      SessionStore databaseRepository, PermissionChecker securityCache,
      SuspendAction shared, ConnectivityProvider config) {
    // Fails with NullPointerException if the module method returns null, so the returned
    // FingerprintGenerator is never null.
    return Preconditions.checkNotNullFromProvides(module.provideSessionManager(application, retrofit, sharedPrefsStore, databaseRepository, securityCache, shared, config));
  }

  /**
   * Static entry point; it only stores the providers and resolves none of them until get().
   */
  public static ApiServiceFactory create(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<EventSender> configProvider,
      Provider<DeviceChecks> clientProvider, Provider<SessionStore> storeProvider,
      Provider<PermissionChecker> cacheProvider, Provider<SuspendAction> retrofitProvider,
      Provider<ConnectivityProvider> sharedPrefsProvider) {
    return new ApiServiceFactory(module, applicationProvider, configProvider, clientProvider, storeProvider, cacheProvider, retrofitProvider, sharedPrefsProvider);
  }
}
