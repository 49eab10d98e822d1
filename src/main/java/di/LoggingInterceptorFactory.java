/*
 * Dagger factory with no dependencies. get() goes through the static provideLoggingInterceptor to
 * NativeNetworkModule.createLoggingInterceptorOverride and returns that Interceptor, throwing
 * NullPointerException if the module yields null. The factory keeps no state beyond the module
 * reference.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Provides NativeNetworkModule's logging Interceptor, the first one OkHttpClientFactory adds.
 */
public final class LoggingInterceptorFactory implements Factory<Interceptor> {
  private final NativeNetworkModule module;

  public LoggingInterceptorFactory(NativeNetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(NativeNetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static Interceptor provideLoggingInterceptor(NativeNetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.createLoggingInterceptorOverride());
  }
}
