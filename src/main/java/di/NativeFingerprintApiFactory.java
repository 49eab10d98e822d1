/*
 * Supplies a FingerprintApi by passing a RetrofitProvider to
 * NativeNetworkModule.provideEndpointServiceNative. It yields the same type as
 * FingerprintApiFactory but goes through the native module, so which endpoint service is injected
 * depends on which of the two factories the component uses.
 */
package di;

import api.RetrofitProvider;
import app.network.FingerprintApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NativeFingerprintApiFactory implements Factory<FingerprintApi> {
  private final NativeNetworkModule module;

  private final Provider<RetrofitProvider> apiProvider;

  public NativeFingerprintApiFactory(NativeNetworkModule module,
      Provider<RetrofitProvider> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public FingerprintApi get() {
    return provideNativeFingerprintApi(module, apiProvider.get());
  }

  public static FingerprintApi provideNativeFingerprintApi(NativeNetworkModule module,
      RetrofitProvider api) {
    // A null service from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideEndpointServiceNative(api));
  }

  public static NativeFingerprintApiFactory create(NativeNetworkModule module,
      Provider<RetrofitProvider> apiProvider) {
    return new NativeFingerprintApiFactory(module, apiProvider);
  }
}
