/*
 * Dagger factory with no dependencies. get() delegates to the static provideContextProvider, which
 * asks the ModuleProvider for its coroutine context provider and throws NullPointerException on a
 * null result. The factory caches nothing, so every get() calls the module again.
 */
package di;

import coroutines.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a ContextProvider from ModuleProvider. NativeContextProviderFactory also yields a
 * ContextProvider, from NativeNetworkModule.
 */
public final class ContextProviderFactory implements Factory<ContextProvider> {
  private final ModuleProvider module;

  public ContextProviderFactory(ModuleProvider module) {
    this.module = module;
  }

  @Override
  public ContextProvider get() {
    return provideContextProvider(module);
  }

  public static ContextProviderFactory create(ModuleProvider module) {
    return new ContextProviderFactory(module);
  }

  public static ContextProvider provideContextProvider(ModuleProvider module) {
    return Preconditions.checkNotNullFromProvides(module.provideCoroutineContextProvider());
  }
}
