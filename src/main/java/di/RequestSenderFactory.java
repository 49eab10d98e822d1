/*
 * Dagger factory for an EventRetryQueue. It holds a ModuleProvider plus providers for the
 * Application, a String and a FingerprintApi. On each get() it resolves all three and passes them,
 * in that order, to the module's provideRequestSender through the static provideRequestSender.
 * create only wraps the constructor. FingerprintRequestFactory offers the same Application,
 * String, FingerprintApi signature through a different module method.
 */
package di;

import app.network.FingerprintApi;

import android.app.Application;

import errors.EventRetryQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the EventRetryQueue that EventTrackerFactory consumes, built from the Application, a
 * String and a FingerprintApi.
 */
public final class RequestSenderFactory implements Factory<EventRetryQueue> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  private final Provider<String> apiKeyProvider;

  /**
   * Supplies the FingerprintApi. In ReportSender, that object's sendFingerprint builds the Call
   * that actually sends the events.
   */
  private final Provider<FingerprintApi> endpointServiceProvider;

  public RequestSenderFactory(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<String> apiKeyProvider,
      Provider<FingerprintApi> endpointServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.endpointServiceProvider = endpointServiceProvider;
  }

  @Override
  public EventRetryQueue get() {
    // The String is positional, and create accepts any Provider<String>, so the wiring decides
    // which string arrives here.
    return provideRequestSender(module, applicationProvider.get(), apiKeyProvider.get(), endpointServiceProvider.get());
  }

  public static EventRetryQueue provideRequestSender(ModuleProvider module,
      Application application, String apiKey, FingerprintApi endpointService) {
    // A null from provideRequestSender throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRequestSender(application, apiKey, endpointService));
  }

  public static RequestSenderFactory create(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<String> apiKeyProvider,
      Provider<FingerprintApi> endpointServiceProvider) {
    return new RequestSenderFactory(module, applicationProvider, apiKeyProvider, endpointServiceProvider);
  }
}
