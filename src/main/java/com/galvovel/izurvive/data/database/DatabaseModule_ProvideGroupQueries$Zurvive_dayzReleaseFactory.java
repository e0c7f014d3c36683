/*
 * Provides GroupQueries, built by DatabaseModule.createGroupQueries from the Database. The
 * Database is resolved from databaseProvider each time get() is called.
 */
package com.galvovel.izurvive.data.database;

import com.galvovel.izurvive.Database;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideGroupQueries$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseModule_ProvideGroupQueries$Zurvive_dayzReleaseFactory(DatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GroupQueries get() {
    // This class holds no cached result, so every call reaches the module.
    return provideGroupQueries(module, databaseProvider.get());
  }

  public static GroupQueries provideGroupQueries(DatabaseModule module, Database database) {
    // A null GroupQueries is rejected with a NullPointerException at injection.
    return Preconditions.checkNotNullFromProvides(module.createGroupQueries(database));
  }
}
