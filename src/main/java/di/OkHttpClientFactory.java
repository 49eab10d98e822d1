/*
 * Builds the OkHttpClient for the native network path by handing a logging interceptor and a
 * header interceptor to NativeNetworkModule.createNativeOkHttpClient. Both are typed Interceptor,
 * so the two providers are told apart only by their position. get resolves both on every call and
 * passes them on in the same order.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NativeNetworkModule module;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> headerInterceptorProvider;

  public OkHttpClientFactory(NativeNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Logging goes first and header second. Swapping the providers in create would silently swap
    // their roles, because the compiler cannot catch it when the types match.
    return provideOkHttpClient(module, loggingInterceptorProvider.get(), headerInterceptorProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(NativeNetworkModule module,
      Interceptor loggingInterceptor, Interceptor headerInterceptor) {
    // A null client from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createNativeOkHttpClient(loggingInterceptor, headerInterceptor));
  }

  public static OkHttpClientFactory create(NativeNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider) {
    return new OkHttpClientFactory(module, loggingInterceptorProvider, headerInterceptorProvider);
  }
}
