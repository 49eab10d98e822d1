package di;

import api.RetrofitProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the RetrofitProvider that NativeFingerprintApiFactory consumes, from an
 * OkHttpClient and the API key.
 */
public final class HttpRetrofitFactory implements Factory<RetrofitProvider> {
  private final NativeNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> apiKeyProvider;

  public HttpRetrofitFactory(NativeNetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> apiKeyProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public RetrofitProvider get() {
    return provideRetrofit(module, clientProvider.get(), apiKeyProvider.get());
  }

  public static RetrofitProvider provideRetrofit(NativeNetworkModule module,
      OkHttpClient okHttpClient, String apiKey) {
    // The client and the key go to createNativeApiClient in that order. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createNativeApiClient(okHttpClient, apiKey));
  }

  public static HttpRetrofitFactory create(NativeNetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> apiKeyProvider) {
    return new HttpRetrofitFactory(module, clientProvider, apiKeyProvider);
  }
}
