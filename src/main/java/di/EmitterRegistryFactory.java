/*
 * Dagger factory that turns a ContextProvider into an EmitterRegistry by calling
 * ModuleProvider.provideEmitterRegistry. create only stores the module and the provider. get()
 * resolves the ContextProvider and delegates to the static helper, which can also be called
 * directly with a ContextProvider that is already built. ContextProviderFactory and
 * NativeContextProviderFactory both produce that type, so the wiring decides which one feeds this
 * factory.
 */
package di;

import app.ratelimit.EmitterRegistry;
import coroutines.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an EmitterRegistry from a ContextProvider via provideEmitterRegistry. The
 * ContextProvider is fetched on every get().
 */
public final class EmitterRegistryFactory implements Factory<EmitterRegistry> {
  private final ModuleProvider module;

  private final Provider<ContextProvider> providerSource;

  public EmitterRegistryFactory(ModuleProvider module,
      Provider<ContextProvider> providerSource) {
    this.module = module;
    this.providerSource = providerSource;
  }

  @Override
  public EmitterRegistry get() {
    return provideEmitterRegistry(module, providerSource.get());
  }

  public static EmitterRegistry provideEmitterRegistry(ModuleProvider module,
      ContextProvider coroutineContextProvider) {
    // Null results are rejected with NullPointerException before they reach the caller.
    return Preconditions.checkNotNullFromProvides(module.provideEmitterRegistry(coroutineContextProvider));
  }

  public static EmitterRegistryFactory create(ModuleProvider module,
      Provider<ContextProvider> providerSource) {
    return new EmitterRegistryFactory(module, providerSource);
  }
}
