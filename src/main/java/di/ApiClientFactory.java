/*
 * Dagger factory that yields a RetrofitProvider. On each call, get() pulls an OkHttpClient and an
 * API key string from their providers and passes them, with the NetworkModule, to createApiClient.
 * The static create and provideApiClient cover the same steps, so wiring code can either build the
 * factory or call the module path directly.
 */
package di;

import api.RetrofitProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the RetrofitProvider that FingerprintApiFactory consumes through
 * NetworkModule.createApiClient, from NetworkModule's OkHttpClient and the API key.
 */
public final class ApiClientFactory implements Factory<RetrofitProvider> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> apiKeyProvider;

  public ApiClientFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> apiKeyProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public RetrofitProvider get() {
    return provideApiClient(module, clientProvider.get(), apiKeyProvider.get());
  }

  public static RetrofitProvider provideApiClient(NetworkModule module,
      OkHttpClient okHttpClient, String apiKey) {
    // Preconditions.checkNotNullFromProvides throws NullPointerException if createApiClient
    // returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.createApiClient(okHttpClient, apiKey));
  }

  public static ApiClientFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> apiKeyProvider) {
    return new ApiClientFactory(module, clientProvider, apiKeyProvider);
  }
}
