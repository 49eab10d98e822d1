package di;

import errors.EventRetryQueue;
import errors.EventSender;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the EventSender used by ApiServiceFactory and DatabaseRepositoryFactory from a key, a
 * secret, the Application and an EventRetryQueue.
 */
public final class ServiceConfigFactory implements Factory<EventSender> {
  private final ModuleProvider module;

  private final Provider<String> keyProvider;

  private final Provider<String> secretProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<EventRetryQueue> paramsProvider;

  public ServiceConfigFactory(ModuleProvider module, Provider<String> keyProvider,
      Provider<String> secretProvider, Provider<Application> applicationProvider,
      Provider<EventRetryQueue> paramsProvider) {
    this.module = module;
    this.keyProvider = keyProvider;
    this.secretProvider = secretProvider;
    this.applicationProvider = applicationProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public EventSender get() {
    // Key and secret are both String, so swapping them still compiles; only their order here tells
    // them apart.
    return provideServiceConfig(module, keyProvider.get(), secretProvider.get(), applicationProvider.get(), paramsProvider.get());
  }

  public static EventSender provideServiceConfig(ModuleProvider module, String key,
      String secret, Application application, EventRetryQueue oAuth2PaymentSession) {
    // Throws NullPointerException if provideEventTracker returns null.
    return Preconditions.checkNotNullFromProvides(module.provideEventTracker(key, secret, application, oAuth2PaymentSession));
  }

  public static ServiceConfigFactory create(ModuleProvider module, Provider<String> keyProvider,
      Provider<String> secretProvider, Provider<Application> applicationProvider,
      Provider<EventRetryQueue> paramsProvider) {
    return new ServiceConfigFactory(module, keyProvider, secretProvider, applicationProvider, paramsProvider);
  }
}
