/*
 * Supplies a FingerprintApi built by ModuleProvider.provideEndpointService from a
 * RetrofitProvider. get resolves that provider on every call, then delegates to the static method,
 * which rejects a null result with NullPointerException.
 */
package di;

import api.RetrofitProvider;
import app.network.FingerprintApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FingerprintApiFactory implements Factory<FingerprintApi> {
  private final ModuleProvider module;

  /**
   * Resolved at get time, so whether callers share one RetrofitProvider depends on how this
   * provider is bound.
   */
  private final Provider<RetrofitProvider> apiProvider;

  public FingerprintApiFactory(ModuleProvider module,
      Provider<RetrofitProvider> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public FingerprintApi get() {
    return provideFingerprintApi(module, apiProvider.get());
  }

  public static FingerprintApi provideFingerprintApi(ModuleProvider module,
      RetrofitProvider api) {
    return Preconditions.checkNotNullFromProvides(module.provideEndpointService(api));
  }

  public static FingerprintApiFactory create(ModuleProvider module,
      Provider<RetrofitProvider> apiProvider) {
    return new FingerprintApiFactory(module, apiProvider);
  }
}
