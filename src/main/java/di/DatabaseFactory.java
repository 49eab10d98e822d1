/*
 * Wires AppDatabase creation into the dependency graph. get resolves the Application and hands it
 * to the static provideDatabase, which the graph can also call directly with an Application it
 * already holds.
 */
package di;

import android.app.Application;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides AppDatabase through DatabaseModule.createDatabase, not ModuleProvider.
 * SessionStoreFactory consumes the result.
 */
public final class DatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return provideDatabase(module, applicationProvider.get());
  }

  public static AppDatabase provideDatabase(DatabaseModule module,
      Application application) {
    // A null from createDatabase becomes a NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(module.createDatabase(application));
  }

  /**
   * Only stores the module and provider; the Application is not resolved until get runs.
   */
  public static DatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseFactory(module, applicationProvider);
  }
}
