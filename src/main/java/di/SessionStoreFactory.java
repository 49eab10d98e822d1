/*
 * Dagger factory for a SessionStore. It holds a ModuleProvider plus providers for the AppDatabase
 * and an EventSender. On each get() it resolves both and forwards them through the static
 * provideSessionStore to the module's provideDeviceIdWrapper, whose result is null-checked with
 * NullPointerException. create only stores the providers, so neither the database nor the sender
 * is built until get().
 */
package di;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import device2.SessionStore;
import errors.EventSender;

import javax.inject.Provider;

/**
 * Provides the SessionStore used by FingerprintGeneratorFactory. provideDeviceIdWrapper builds it
 * from the AppDatabase and an EventSender.
 */
public final class SessionStoreFactory implements Factory<SessionStore> {
  private final ModuleProvider module;

  /**
   * Supplies the Room database; DatabaseModule.createDatabase builds that type.
   */
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<EventSender> eventTrackerProvider;

  public SessionStoreFactory(ModuleProvider module,
      Provider<AppDatabase> databaseProvider, Provider<EventSender> eventTrackerProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public SessionStore get() {
    // Database first, EventSender second, matching provideDeviceIdWrapper.
    return provideSessionStore(module, databaseProvider.get(), eventTrackerProvider.get());
  }

  public static SessionStore provideSessionStore(ModuleProvider module,
      AppDatabase database, EventSender eventTracker) {
    return Preconditions.checkNotNullFromProvides(module.provideDeviceIdWrapper(database, eventTracker));
  }

  public static SessionStoreFactory create(ModuleProvider module,
      Provider<AppDatabase> databaseProvider, Provider<EventSender> eventTrackerProvider) {
    return new SessionStoreFactory(module, databaseProvider, eventTrackerProvider);
  }
}
