package di;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import device2.SessionStore;
import errors.EventSender;

import javax.inject.Provider;

/**
 * Provides the SessionStore used by ApiServiceFactory. provideDeviceIdWrapper builds it from the
 * AppDatabase and an EventSender.
 */
public final class DatabaseRepositoryFactory implements Factory<SessionStore> {
  private final ModuleProvider module;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<EventSender> configProvider;

  public DatabaseRepositoryFactory(ModuleProvider module,
      Provider<AppDatabase> databaseProvider, Provider<EventSender> configProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SessionStore get() {
    // Database first, EventSender second, matching provideDeviceIdWrapper. The parameter named
    // deviceId is the EventSender.
    return provideRepository(module, databaseProvider.get(), configProvider.get());
  }

  public static SessionStore provideRepository(ModuleProvider module,
      AppDatabase database, EventSender deviceId) {
    return Preconditions.checkNotNullFromProvides(module.provideDeviceIdWrapper(database, deviceId));
  }

  public static DatabaseRepositoryFactory create(ModuleProvider module,
      Provider<AppDatabase> databaseProvider, Provider<EventSender> configProvider) {
    return new DatabaseRepositoryFactory(module, databaseProvider, configProvider);
  }
}
