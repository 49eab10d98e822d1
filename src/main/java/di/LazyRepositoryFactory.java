package di;

import app.integrity.DeviceFlags;
import app.integrity.PermissionCheck;

import android.app.Application;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PermissionCheck whose DeviceFlags dependency is handed over lazily rather than created
 * up front.
 */
public final class LazyRepositoryFactory implements Factory<PermissionCheck> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  private final Provider<DeviceFlags> lazyProvider;

  public LazyRepositoryFactory(ModuleProvider module, Provider<Application> applicationProvider,
      Provider<DeviceFlags> lazyProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.lazyProvider = lazyProvider;
  }

  @Override
  public PermissionCheck get() {
    // DoubleCheck.lazy defers creating DeviceFlags until the Lazy is first read, then reuses that
    // one value. Each get() makes a fresh Lazy.
    return provideRepository(module, applicationProvider.get(), DoubleCheck.lazy(lazyProvider));
  }

  public static PermissionCheck provideRepository(ModuleProvider module,
      Application application, Lazy<DeviceFlags> authRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideRootCheckerFromLazy(application, authRepository));
  }

  public static LazyRepositoryFactory create(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<DeviceFlags> lazyProvider) {
    return new LazyRepositoryFactory(module, applicationProvider, lazyProvider);
  }
}
