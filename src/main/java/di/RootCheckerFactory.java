/*
 * Each get() calls the static provideRootChecker again, so the factory caches nothing.
 * RootDetectorFactory consumes this type through a Provider<DeviceFlags> and wraps it in
 * DoubleCheck.lazy, so such a provider is called only when that Lazy is first read.
 */
package di;

import app.integrity.DeviceFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. Provides DeviceFlags straight from ModuleProvider.provideRootChecker and
 * rejects a null result with NullPointerException.
 */
public final class RootCheckerFactory implements Factory<DeviceFlags> {
  private final ModuleProvider module;

  public RootCheckerFactory(ModuleProvider module) {
    this.module = module;
  }

  @Override
  public DeviceFlags get() {
    return provideRootChecker(module);
  }

  public static RootCheckerFactory create(ModuleProvider module) {
    return new RootCheckerFactory(module);
  }

  public static DeviceFlags provideRootChecker(ModuleProvider module) {
    return Preconditions.checkNotNullFromProvides(module.provideRootChecker());
  }
}
