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
public final class EndpointServiceFactory implements Factory<RetrofitProvider> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> apiKeyProvider;

  public EndpointServiceFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> apiKeyProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public RetrofitProvider get() {
    return provideEndpointService(module, clientProvider.get(), apiKeyProvider.get());
  }

  public static RetrofitProvider provideEndpointService(NetworkModule module,
      OkHttpClient okHttpClient, String apiKey) {
    return Preconditions.checkNotNullFromProvides(module.createApiClient(okHttpClient, apiKey));
  }

  public static EndpointServiceFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> apiKeyProvider) {
    return new EndpointServiceFactory(module, clientProvider, apiKeyProvider);
  }
}
