package di;

import api.RetrofitProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the RetrofitProvider that FingerprintApiFactory and NativeFingerprintApiFactory consume,
 * from an OkHttpClient and a base URL string.
 */
public final class HttpRetrofitFactory implements Factory<RetrofitProvider> {
  private final NativeNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public HttpRetrofitFactory(NativeNetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public RetrofitProvider get() {
    return provideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static RetrofitProvider provideRetrofit(NativeNetworkModule module,
      OkHttpClient okHttpClient, String baseUrl) {
    // The client and the URL go to createNativeApiClient in that order. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createNativeApiClient(okHttpClient, baseUrl));
  }

  public static HttpRetrofitFactory create(NativeNetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new HttpRetrofitFactory(module, clientProvider, baseUrlProvider);
  }
}
