/*
 * Dagger factory that assembles a FingerprintGenerator from a ModuleProvider and seven resolved
 * dependencies. Factories for each input type appear in this document: EventTrackerFactory for
 * EventSender, DeviceChecksFactory for DeviceChecks, SessionStoreFactory for SessionStore,
 * PermissionCheckerFactory for PermissionChecker, LocationProviderFactory for SuspendAction and
 * ConnectivityProviderFactory for ConnectivityProvider. get() resolves the providers in
 * declaration order and passes the values by position to the static provideFingerprintGenerator,
 * which forwards them to the module. Code that already holds the values can call that static
 * helper directly.
 */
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
 * Dagger factory that builds a FingerprintGenerator through
 * ModuleProvider.provideFingerprintGenerator from seven dependencies.
 */
public final class FingerprintGeneratorFactory implements Factory<FingerprintGenerator> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  /**
   * EventSender provider; SessionStoreFactory also takes an EventSender, so the same type feeds
   * both the session store and this generator.
   */
  private final Provider<EventSender> eventTrackerProvider;

  private final Provider<DeviceChecks> securityManagerProvider;

  /**
   * SessionStore provider; SessionStoreFactory builds that type from the AppDatabase and an
   * EventSender.
   */
  private final Provider<SessionStore> deviceIdWrapperProvider;

  private final Provider<PermissionChecker> permissionsManagerProvider;

  /**
   * Supplies the SuspendAction that the module receives in its sixth argument;
   * LocationProviderFactory builds that type from the Application.
   */
  private final Provider<SuspendAction> locationManagerProvider;

  private final Provider<ConnectivityProvider> connectivityManagerProvider;

  /**
   * Parameter order matches the positional order of provideFingerprintGenerator. Each of the seven
   * types appears only once, so passing providers in the wrong order fails to compile instead of
   * silently swapping values.
   */
  public FingerprintGeneratorFactory(ModuleProvider module, Provider<Application> applicationProvider,
      Provider<EventSender> eventTrackerProvider, Provider<DeviceChecks> securityManagerProvider,
      Provider<SessionStore> deviceIdWrapperProvider, Provider<PermissionChecker> permissionsManagerProvider,
      Provider<SuspendAction> locationManagerProvider, Provider<ConnectivityProvider> connectivityManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public FingerprintGenerator get() {
    // Each Provider is asked once per call, so unscoped dependencies are built again every time
    // get() runs.
    return provideFingerprintGenerator(module, applicationProvider.get(), eventTrackerProvider.get(), securityManagerProvider.get(), deviceIdWrapperProvider.get(), permissionsManagerProvider.get(), locationManagerProvider.get(), connectivityManagerProvider.get());
  }

  public static FingerprintGenerator provideFingerprintGenerator(ModuleProvider module,
      Application application, EventSender eventTracker, DeviceChecks securityManager,
      SessionStore deviceIdWrapper, PermissionChecker permissionsManager,
      SuspendAction locationManager, ConnectivityProvider connectivityManager) {
    // Fails with NullPointerException if the module method returns null, so the returned
    // FingerprintGenerator is never null.
    return Preconditions.checkNotNullFromProvides(module.provideFingerprintGenerator(application, eventTracker, securityManager, deviceIdWrapper, permissionsManager, locationManager, connectivityManager));
  }

  /**
   * Static entry point; it only stores the providers and resolves none of them until get().
   */
  public static FingerprintGeneratorFactory create(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<EventSender> eventTrackerProvider,
      Provider<DeviceChecks> securityManagerProvider, Provider<SessionStore> deviceIdWrapperProvider,
      Provider<PermissionChecker> permissionsManagerProvider, Provider<SuspendAction> locationManagerProvider,
      Provider<ConnectivityProvider> connectivityManagerProvider) {
    return new FingerprintGeneratorFactory(module, applicationProvider, eventTrackerProvider, securityManagerProvider, deviceIdWrapperProvider, permissionsManagerProvider, locationManagerProvider, connectivityManagerProvider);
  }
}
