/*
 * Dagger factory for a PermissionCheck, built by ModuleProvider.provideRootDetector from the
 * Application and a Lazy<DeviceFlags>. get() resolves the Application at once but only wraps the
 * DeviceFlags provider, leaving it to the module whether that dependency is ever built. create
 * only stores the providers. The static provideRootDetector takes a Lazy that is already made, so
 * callers can supply their own. DeviceChecksFactory takes a Provider<PermissionCheck>, the type
 * produced here.
 */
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
public final class RootDetectorFactory implements Factory<PermissionCheck> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies DeviceFlags; RootCheckerFactory produces that type.
   */
  private final Provider<DeviceFlags> rootCheckerNativeProvider;

  public RootDetectorFactory(ModuleProvider module, Provider<Application> applicationProvider,
      Provider<DeviceFlags> rootCheckerNativeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.rootCheckerNativeProvider = rootCheckerNativeProvider;
  }

  @Override
  public PermissionCheck get() {
    // DoubleCheck.lazy defers creating DeviceFlags until the Lazy is first read, then reuses that
    // one value. Each get() makes a fresh Lazy.
    return provideRootDetector(module, applicationProvider.get(), DoubleCheck.lazy(rootCheckerNativeProvider));
  }

  public static PermissionCheck provideRootDetector(ModuleProvider module,
      Application application, Lazy<DeviceFlags> rootCheckerNative) {
    return Preconditions.checkNotNullFromProvides(module.provideRootDetector(application, rootCheckerNative));
  }

  public static RootDetectorFactory create(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<DeviceFlags> rootCheckerNativeProvider) {
    return new RootDetectorFactory(module, applicationProvider, rootCheckerNativeProvider);
  }
}
