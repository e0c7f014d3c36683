/*
 * Provides PositionMarkerQueries, derived from the Database by
 * DatabaseModule.createPositionMarkerQueries. The Database is resolved lazily inside get().
 */
package com.galvovel.izurvive.data.database;

import com.galvovel.izurvive.Database;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePositionMarkerQueries$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseModule_ProvidePositionMarkerQueries$Zurvive_dayzReleaseFactory(
      DatabaseModule module, Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PositionMarkerQueries get() {
    // This class keeps no instance, so each call fetches the Database and asks the module again.
    return providePositionMarkerQueries(module, databaseProvider.get());
  }

  public static PositionMarkerQueries providePositionMarkerQueries(DatabaseModule module,
      Database database) {
    // A null from the module becomes a NullPointerException rather than an injected null.
    return Preconditions.checkNotNullFromProvides(module.createPositionMarkerQueries(database));
  }
}
