package di;

import app.integrity.DeviceFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. Provides DeviceFlags straight from ModuleProvider.provideRootChecker and
 * rejects a null result with NullPointerException.
 */
public final class AuthRepositoryFactory implements Factory<DeviceFlags> {
  private final ModuleProvider module;

  public AuthRepositoryFactory(ModuleProvider module) {
    this.module = module;
  }

  @Override
  public DeviceFlags get() {
    return provideAuthRepository(module);
  }

  public static AuthRepositoryFactory create(ModuleProvider module) {
    return new AuthRepositoryFactory(module);
  }

  public static DeviceFlags provideAuthRepository(ModuleProvider module) {
    return Preconditions.checkNotNullFromProvides(module.provideRootChecker());
  }
}
