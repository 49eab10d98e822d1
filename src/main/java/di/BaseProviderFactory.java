package di;

import app.network.FingerprintApi;
import errors.EventRetryQueue;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Abstract, so only the static helper is usable; it delegates to provideRequestSenderFallback.
 */
public abstract class BaseProviderFactory implements Factory<EventRetryQueue> {
  public static EventRetryQueue provideString(ModuleProvider module, Application application,
      String string, FingerprintApi repository) {
    return Preconditions.checkNotNullFromProvides(module.provideRequestSenderFallback(application, string, repository));
  }
}
