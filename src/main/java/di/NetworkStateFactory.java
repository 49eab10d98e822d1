package di;

import coroutines.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same ContextProvider type as CacheKeyFactory, but
 * NativeNetworkModule.provideNativeCoroutineContextProvider builds it with no dependencies.
 */
public final class NetworkStateFactory implements Factory<ContextProvider> {
  private final NativeNetworkModule module;

  public NetworkStateFactory(NativeNetworkModule module) {
    this.module = module;
  }

  @Override
  public ContextProvider get() {
    return provideNetworkState(module);
  }

  public static NetworkStateFactory create(NativeNetworkModule module) {
    return new NetworkStateFactory(module);
  }

  public static ContextProvider provideNetworkState(NativeNetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideNativeCoroutineContextProvider());
  }
}
