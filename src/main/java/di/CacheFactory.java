/*
 * Supplies the OkHttp Cache by passing the injected Application to NetworkModule.createHttpCache.
 * Each get call fetches the Application again and asks the module again, so this class keeps no
 * Cache between calls.
 */
package di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public CacheFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, applicationProvider.get());
  }

  public static Cache provideCache(NetworkModule module, Application application) {
    // A null from createHttpCache throws NullPointerException, so a Cache from this factory is
    // never null.
    return Preconditions.checkNotNullFromProvides(module.createHttpCache(application));
  }

  public static CacheFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new CacheFactory(module, applicationProvider);
  }
}
