/*
 * Dagger factory for an EventSender. It stores a ModuleProvider and four providers. On every call,
 * get() resolves all four and passes them to the module's provideEventTracker through the static
 * provideEventTracker, in the fixed order API key, device id, Application, EventRetryQueue.
 * Nothing is cached here, so each get() returns whatever the module produces for that call.
 */
package di;

import errors.EventRetryQueue;
import errors.EventSender;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the EventSender used by FingerprintGeneratorFactory and SessionStoreFactory from the API
 * key, a device id, the Application and an EventRetryQueue.
 */
public final class EventTrackerFactory implements Factory<EventSender> {
  private final ModuleProvider module;

  private final Provider<String> apiKeyProvider;

  /**
   * This second String provider has the same type as apiKeyProvider, so callers of create must
   * pass the two in the right order.
   */
  private final Provider<String> deviceIdProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Source of the EventRetryQueue; RequestSenderFactory yields that type, and ReportSender
   * implements it.
   */
  private final Provider<EventRetryQueue> garsatiaRequestProvider;

  public EventTrackerFactory(ModuleProvider module, Provider<String> apiKeyProvider,
      Provider<String> deviceIdProvider, Provider<Application> applicationProvider,
      Provider<EventRetryQueue> garsatiaRequestProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.applicationProvider = applicationProvider;
    this.garsatiaRequestProvider = garsatiaRequestProvider;
  }

  @Override
  public EventSender get() {
    // The API key and device id are both String, so swapping them still compiles; only their order
    // here tells them apart.
    return provideEventTracker(module, apiKeyProvider.get(), deviceIdProvider.get(), applicationProvider.get(), garsatiaRequestProvider.get());
  }

  public static EventSender provideEventTracker(ModuleProvider module, String apiKey,
      String deviceId, Application application, EventRetryQueue garsatiaRequest) {
    // Throws NullPointerException if provideEventTracker returns null.
    return Preconditions.checkNotNullFromProvides(module.provideEventTracker(apiKey, deviceId, application, garsatiaRequest));
  }

  public static EventTrackerFactory create(ModuleProvider module, Provider<String> apiKeyProvider,
      Provider<String> deviceIdProvider, Provider<Application> applicationProvider,
      Provider<EventRetryQueue> garsatiaRequestProvider) {
    return new EventTrackerFactory(module, apiKeyProvider, deviceIdProvider, applicationProvider, garsatiaRequestProvider);
  }
}
