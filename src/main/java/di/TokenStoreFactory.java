package di;

import app.ratelimit.EmitterRegistry;
import coroutines.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an EmitterRegistry from a ContextProvider via provideDispatcherContext. The
 * ContextProvider is fetched on every get().
 */
public final class TokenStoreFactory implements Factory<EmitterRegistry> {
  private final ModuleProvider module;

  private final Provider<ContextProvider> providerSource;

  public TokenStoreFactory(ModuleProvider module,
      Provider<ContextProvider> providerSource) {
    this.module = module;
    this.providerSource = providerSource;
  }

  @Override
  public EmitterRegistry get() {
    return provideTokenStore(module, providerSource.get());
  }

  public static EmitterRegistry provideTokenStore(ModuleProvider module,
      ContextProvider cache) {
    // Null results are rejected with NullPointerException before they reach the caller.
    return Preconditions.checkNotNullFromProvides(module.provideDispatcherContext(cache));
  }

  public static TokenStoreFactory create(ModuleProvider module,
      Provider<ContextProvider> providerSource) {
    return new TokenStoreFactory(module, providerSource);
  }
}
