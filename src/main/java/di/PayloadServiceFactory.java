/*
 * Puts PayloadService into the dependency graph. Each get pulls a SessionGenerator from its
 * provider, so the service is built around whatever instance that binding supplies, and no service
 * is kept between calls.
 */
package di;

import app.payload.PayloadService;
import session.SessionGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PayloadService from a SessionGenerator via ModuleProvider.providePayloadApi.
 */
public final class PayloadServiceFactory implements Factory<PayloadService> {
  private final ModuleProvider module;

  private final Provider<SessionGenerator> sessionGeneratorProvider;

  public PayloadServiceFactory(ModuleProvider module,
      Provider<SessionGenerator> sessionGeneratorProvider) {
    this.module = module;
    this.sessionGeneratorProvider = sessionGeneratorProvider;
  }

  @Override
  public PayloadService get() {
    return providePayloadService(module, sessionGeneratorProvider.get());
  }

  public static PayloadService providePayloadService(ModuleProvider module,
      SessionGenerator sessionGenerator) {
    // A null from providePayloadApi becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.providePayloadApi(sessionGenerator));
  }

  /**
   * Only captures the module and provider; no SessionGenerator is requested until get is called.
   */
  public static PayloadServiceFactory create(ModuleProvider module,
      Provider<SessionGenerator> sessionGeneratorProvider) {
    return new PayloadServiceFactory(module, sessionGeneratorProvider);
  }
}
