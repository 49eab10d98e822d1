package di;

import app.payload.PayloadService;
import session.SessionGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PayloadService from a SessionGenerator via ModuleProvider.providePayloadApi; the
 * field named retrofitProvider supplies the SessionGenerator.
 */
public final class PayloadServiceFactory implements Factory<PayloadService> {
  private final ModuleProvider module;

  private final Provider<SessionGenerator> retrofitProvider;

  public PayloadServiceFactory(ModuleProvider module,
      Provider<SessionGenerator> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayloadService get() {
    return providePayloadService(module, retrofitProvider.get());
  }

  public static PayloadService providePayloadService(ModuleProvider module,
      SessionGenerator retrofit) {
    // Throws NullPointerException when the module returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(module.providePayloadApi(retrofit));
  }

  public static PayloadServiceFactory create(ModuleProvider module,
      Provider<SessionGenerator> retrofitProvider) {
    return new PayloadServiceFactory(module, retrofitProvider);
  }
}
