package di;

import app.network.FingerprintApi;

import android.app.Application;

import errors.EventRetryQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the EventRetryQueue that ServiceConfigFactory consumes, built from the Application, a
 * String and a FingerprintApi.
 */
public final class PaymentSessionFactory implements Factory<EventRetryQueue> {
  private final ModuleProvider module;

  private final Provider<Application> applicationProvider;

  private final Provider<String> stringProvider;

  private final Provider<FingerprintApi> repositoryProvider;

  public PaymentSessionFactory(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<String> stringProvider,
      Provider<FingerprintApi> repositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.stringProvider = stringProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EventRetryQueue get() {
    // The String is positional, and create accepts any Provider<String>, so the wiring decides
    // which string arrives here.
    return providePaymentSession(module, applicationProvider.get(), stringProvider.get(), repositoryProvider.get());
  }

  public static EventRetryQueue providePaymentSession(ModuleProvider module,
      Application application, String string, FingerprintApi fingerprintApi) {
    // A null from provideRequestSender throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRequestSender(application, string, fingerprintApi));
  }

  public static PaymentSessionFactory create(ModuleProvider module,
      Provider<Application> applicationProvider, Provider<String> stringProvider,
      Provider<FingerprintApi> repositoryProvider) {
    return new PaymentSessionFactory(module, applicationProvider, stringProvider, repositoryProvider);
  }
}
