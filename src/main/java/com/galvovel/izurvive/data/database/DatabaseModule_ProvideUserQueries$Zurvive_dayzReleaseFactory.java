/*
 * Provides UserQueries, built by DatabaseModule.createUserQueries from the Database. The Database
 * is fetched from databaseProvider only when get() is called.
 */
package com.galvovel.izurvive.data.database;

import com.galvovel.izurvive.Database;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserQueries$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseModule_ProvideUserQueries$Zurvive_dayzReleaseFactory(DatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserQueries get() {
    // Each call fetches the Database and runs the module method again; nothing is cached here.
    return provideUserQueries(module, databaseProvider.get());
  }

  public static UserQueries provideUserQueries(DatabaseModule module, Database database) {
    // A null UserQueries is rejected with a NullPointerException at injection.
    return Preconditions.checkNotNullFromProvides(module.createUserQueries(database));
  }
}
