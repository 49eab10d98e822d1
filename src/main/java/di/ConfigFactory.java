package di;

import digest.Digester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Digester from ModuleProvider.provideRandomNumbersGenerator. It takes no providers,
 * so get() resolves nothing.
 */
public final class ConfigFactory implements Factory<Digester> {
  private final ModuleProvider module;

  public ConfigFactory(ModuleProvider module) {
    this.module = module;
  }

  @Override
  public Digester get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(ModuleProvider module) {
    return new ConfigFactory(module);
  }

  public static Digester provideConfig(ModuleProvider module) {
    return Preconditions.checkNotNullFromProvides(module.provideRandomNumbersGenerator());
  }
}
