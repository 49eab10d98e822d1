/*
 * Dagger factory for a SessionGenerator with one dependency. On every call, get() resolves a
 * Digester from its provider and hands it, through the static provideSessionGenerator, to the
 * module's provideSessionGenerator. create only wraps the constructor, so no Digester is produced
 * until get(). DigesterFactory yields that Digester type.
 */
package di;

import digest.Digester;
import session.SessionGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SessionGenerator that PayloadServiceFactory consumes, from a Digester.
 */
public final class SessionGeneratorFactory implements Factory<SessionGenerator> {
  private final ModuleProvider module;

  private final Provider<Digester> randomNumbersGeneratorProvider;

  public SessionGeneratorFactory(ModuleProvider module, Provider<Digester> randomNumbersGeneratorProvider) {
    this.module = module;
    this.randomNumbersGeneratorProvider = randomNumbersGeneratorProvider;
  }

  @Override
  public SessionGenerator get() {
    return provideSessionGenerator(module, randomNumbersGeneratorProvider.get());
  }

  public static SessionGeneratorFactory create(ModuleProvider module,
      Provider<Digester> randomNumbersGeneratorProvider) {
    return new SessionGeneratorFactory(module, randomNumbersGeneratorProvider);
  }

  public static SessionGenerator provideSessionGenerator(ModuleProvider module,
      Digester randomNumbersGenerator) {
    // A null from provideSessionGenerator throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSessionGenerator(randomNumbersGenerator));
  }
}
