/*
 * Dagger factory whose only input is the NativeNetworkModule. get() calls the static
 * provideNativeContextProvider, which null-checks the module's result and throws
 * NullPointerException on null. ContextProviderFactory produces the same type, so the graph's
 * wiring decides which of the two reaches a consumer such as EmitterRegistryFactory.
 */
package di;

import coroutines.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same ContextProvider type as ContextProviderFactory, but
 * NativeNetworkModule.provideNativeCoroutineContextProvider builds it with no dependencies.
 */
public final class NativeContextProviderFactory implements Factory<ContextProvider> {
  private final NativeNetworkModule module;

  public NativeContextProviderFactory(NativeNetworkModule module) {
    this.module = module;
  }

  @Override
  public ContextProvider get() {
    return provideNativeContextProvider(module);
  }

  public static NativeContextProviderFactory create(NativeNetworkModule module) {
    return new NativeContextProviderFactory(module);
  }

  public static ContextProvider provideNativeContextProvider(NativeNetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideNativeCoroutineContextProvider());
  }
}
