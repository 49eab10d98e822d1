/*
 * Dagger factory with a single dependency. On every call, get() resolves the Application from its
 * provider and hands it, through the static provideLocationProvider, to
 * ModuleProvider.provideLocationManager. create only stores the module and the provider, so the
 * Application is not touched until get(). Code that already holds an Application can call the
 * static helper directly.
 */
package di;

import app.location.SuspendAction;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the SuspendAction that FingerprintGeneratorFactory passes to
 * provideFingerprintGenerator. provideLocationManager builds it from the Application.
 */
public final class LocationProviderFactory implements Factory<SuspendAction> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  public LocationProviderFactory(ModuleProvider module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SuspendAction get() {
    return provideLocationProvider(module, applicationProvider.get());
  }

  public static SuspendAction provideLocationProvider(ModuleProvider module,
      Application application) {
    // A null from provideLocationManager is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideLocationManager(application));
  }

  public static LocationProviderFactory create(ModuleProvider module,
      Provider<Application> applicationProvider) {
    return new LocationProviderFactory(module, applicationProvider);
  }
}
