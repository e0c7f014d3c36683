/*
 * Provides PolygonMarkerQueries, derived from the Database by
 * DatabaseModule.createPolygonMarkerQueries. The Database is fetched when get() runs, not at
 * construction.
 */
package com.galvovel.izurvive.data.database;

import com.galvovel.izurvive.Database;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePolygonMarkerQueries$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseModule_ProvidePolygonMarkerQueries$Zurvive_dayzReleaseFactory(
      DatabaseModule module, Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PolygonMarkerQueries get() {
    // Each call fetches the Database and runs the module method again; this class stores no
    // result.
    return providePolygonMarkerQueries(module, databaseProvider.get());
  }

  public static PolygonMarkerQueries providePolygonMarkerQueries(DatabaseModule module,
      Database database) {
    // A null from the module becomes a NullPointerException rather than an injected null.
    return Preconditions.checkNotNullFromProvides(module.createPolygonMarkerQueries(database));
  }
}
