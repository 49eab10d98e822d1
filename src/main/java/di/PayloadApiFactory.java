package di;

import digest.Digester;
import session.SessionGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SessionGenerator that PayloadServiceFactory consumes. Its retrofitProvider field
 * supplies a Digester.
 */
public final class PayloadApiFactory implements Factory<SessionGenerator> {
  private final ModuleProvider module;

  private final Provider<Digester> retrofitProvider;

  public PayloadApiFactory(ModuleProvider module, Provider<Digester> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionGenerator get() {
    return providePayloadApi(module, retrofitProvider.get());
  }

  public static PayloadApiFactory create(ModuleProvider module,
      Provider<Digester> retrofitProvider) {
    return new PayloadApiFactory(module, retrofitProvider);
  }

  public static SessionGenerator providePayloadApi(ModuleProvider module,
      Digester retrofit) {
    // A null from provideSessionGenerator throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSessionGenerator(retrofit));
  }
}
