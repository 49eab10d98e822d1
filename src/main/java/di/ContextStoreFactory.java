package di;

import app.location.SuspendAction;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the SuspendAction that ApiServiceFactory passes to provideSessionManager.
 * provideLocationManager builds it from the Application.
 */
public final class ContextStoreFactory implements Factory<SuspendAction> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  public ContextStoreFactory(ModuleProvider module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SuspendAction get() {
    return provideContextStore(module, applicationProvider.get());
  }

  public static SuspendAction provideContextStore(ModuleProvider module,
      Application application) {
    // A null from provideLocationManager is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideLocationManager(application));
  }

  public static ContextStoreFactory create(ModuleProvider module,
      Provider<Application> applicationProvider) {
    return new ContextStoreFactory(module, applicationProvider);
  }
}
