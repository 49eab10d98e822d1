/*
 * Asks ModuleProvider.provideFingerprintRequest for an EventRetryQueue built from the Application,
 * an API key string and a FingerprintApi, and throws NullPointerException if the module returns
 * null; no providers are stored.
 */
package di;

import app.network.FingerprintApi;
import errors.EventRetryQueue;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Abstract, so only the static helper is usable; it delegates to provideFingerprintRequest.
 */
public abstract class FingerprintRequestFactory implements Factory<EventRetryQueue> {
  public static EventRetryQueue provideFingerprintRequest(ModuleProvider module, Application application,
      String apiKey, FingerprintApi endpointService) {
    return Preconditions.checkNotNullFromProvides(module.provideFingerprintRequest(application, apiKey, endpointService));
  }
}
