/*
 * Dagger factory with no dependencies. Each get() calls the static provideHeaderInterceptor, which
 * returns NativeNetworkModule.createNoOpInterceptor behind a null check that throws
 * NullPointerException. Nothing is cached, so every get() reaches the module again.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Provides NativeNetworkModule's header Interceptor, the second one OkHttpClientFactory adds.
 */
public final class HeaderInterceptorFactory implements Factory<Interceptor> {
  private final NativeNetworkModule module;

  public HeaderInterceptorFactory(NativeNetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideHeaderInterceptor(module);
  }

  public static HeaderInterceptorFactory create(NativeNetworkModule module) {
    return new HeaderInterceptorFactory(module);
  }

  public static Interceptor provideHeaderInterceptor(NativeNetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.createNoOpInterceptor());
  }
}
