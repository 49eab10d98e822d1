/*
 * Builds the OkHttpClient for the NetworkModule path from four inputs: the Application, a Cache
 * such as the one CacheFactory supplies, an interceptor and a network interceptor. get resolves
 * all four providers in that order on each call and hands them to NetworkModule.createOkHttpClient
 * through the static method, which the component may also call directly. No client is kept here,
 * so each get returns whatever the module builds.
 */
package di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class SecureOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * This provider and networkInterceptorProvider have the same type and are distinguished only by
   * argument position, both in the constructor and in createOkHttpClient.
   */
  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Interceptor> networkInterceptorProvider;

  public SecureOkHttpClientFactory(NetworkModule module,
      Provider<Application> applicationProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> networkInterceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideSecureOkHttpClient(module, applicationProvider.get(), cacheProvider.get(), interceptorProvider.get(), networkInterceptorProvider.get());
  }

  public static OkHttpClient provideSecureOkHttpClient(NetworkModule module,
      Application application, Cache cache, Interceptor interceptor,
      Interceptor networkInterceptor) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createOkHttpClient(application, cache, interceptor, networkInterceptor));
  }

  public static SecureOkHttpClientFactory create(NetworkModule module,
      Provider<Application> applicationProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> networkInterceptorProvider) {
    return new SecureOkHttpClientFactory(module, applicationProvider, cacheProvider, interceptorProvider, networkInterceptorProvider);
  }
}
