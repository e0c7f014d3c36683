/*
 * Provides DeprecatedGroupQueries, built by DatabaseModule.createDeprecatedGroupQueries from the
 * Database. The Database is resolved from databaseProvider only when get() is called.
 */
package com.galvovel.izurvive.data.database;

import com.galvovel.izurvive.Database;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDeprecatedGroupQueries$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseModule_ProvideDeprecatedGroupQueries$Zurvive_dayzReleaseFactory(
      DatabaseModule module, Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeprecatedGroupQueries get() {
    // Every call fetches the Database and runs the module method again; this class keeps no
    // instance of its own.
    return provideDeprecatedGroupQueries(module, databaseProvider.get());
  }

  public static DeprecatedGroupQueries provideDeprecatedGroupQueries(DatabaseModule module,
      Database database) {
    // checkNotNullFromProvides converts a null query object into a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(module.createDeprecatedGroupQueries(database));
  }
}
