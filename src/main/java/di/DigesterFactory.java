/*
 * Dagger factory with no input besides its ModuleProvider. Each get() goes through provideDigester
 * to provideRandomNumbersGenerator and calls the module again; a null result throws
 * NullPointerException. SessionGeneratorFactory takes a Provider<Digester>, which this factory can
 * serve.
 */
package di;

import digest.Digester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Digester from ModuleProvider.provideRandomNumbersGenerator. It takes no providers,
 * so get() resolves nothing.
 */
public final class DigesterFactory implements Factory<Digester> {
  private final ModuleProvider module;

  public DigesterFactory(ModuleProvider module) {
    this.module = module;
  }

  @Override
  public Digester get() {
    return provideDigester(module);
  }

  public static DigesterFactory create(ModuleProvider module) {
    return new DigesterFactory(module);
  }

  public static Digester provideDigester(ModuleProvider module) {
    return Preconditions.checkNotNullFromProvides(module.provideRandomNumbersGenerator());
  }
}
