/*
 * Supplies the logging Interceptor from NetworkModule.createLoggingInterceptor. It needs no other
 * dependency, so get simply delegates to the static provideInterceptor.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class InterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public InterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module);
  }

  public static InterceptorFactory create(NetworkModule module) {
    return new InterceptorFactory(module);
  }

  public static Interceptor provideInterceptor(NetworkModule module) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createLoggingInterceptor());
  }
}
