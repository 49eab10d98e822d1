package di;

import app.permission.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the PermissionChecker used by ApiServiceFactory and AppConfigFactory. It depends on
 * nothing but the module.
 */
public final class DeviceInfoFactory implements Factory<PermissionChecker> {
  private final ModuleProvider module;

  public DeviceInfoFactory(ModuleProvider module) {
    this.module = module;
  }

  @Override
  public PermissionChecker get() {
    return provideDeviceInfo(module);
  }

  public static DeviceInfoFactory create(ModuleProvider module) {
    return new DeviceInfoFactory(module);
  }

  public static PermissionChecker provideDeviceInfo(ModuleProvider module) {
    return Preconditions.checkNotNullFromProvides(module.providePermissionsManager());
  }
}
