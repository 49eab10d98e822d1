/*
 * Dagger factory that holds only a NetworkModule. Every get() calls the static
 * provideNetworkInterceptor, which returns the module's Interceptor behind a null check that
 * throws NullPointerException. HeaderInterceptorFactory and LoggingInterceptorFactory also yield
 * Interceptor, so the wiring picks which one a consumer gets.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Provides the header Interceptor from NetworkModule.createHeaderInterceptor with no dependencies.
 */
public final class NetworkInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideNetworkInterceptor(module);
  }

  public static NetworkInterceptorFactory create(NetworkModule module) {
    return new NetworkInterceptorFactory(module);
  }

  public static Interceptor provideNetworkInterceptor(NetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.createHeaderInterceptor());
  }
}
