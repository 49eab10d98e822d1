package di;

import coroutines.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a ContextProvider from ModuleProvider. NetworkStateFactory also yields a
 * ContextProvider, from NativeNetworkModule.
 */
public final class CacheKeyFactory implements Factory<ContextProvider> {
  private final ModuleProvider module;

  public CacheKeyFactory(ModuleProvider module) {
    this.module = module;
  }

  @Override
  public ContextProvider get() {
    return provideCacheKey(module);
  }

  public static CacheKeyFactory create(ModuleProvider module) {
    return new CacheKeyFactory(module);
  }

  public static ContextProvider provideCacheKey(ModuleProvider module) {
    return Preconditions.checkNotNullFromProvides(module.provideCoroutineContextProvider());
  }
}
