/*
 * Builds the Database from a SqlDriver and a ShapeStyleColumnAdapter through
 * DatabaseModule.createDatabase. It sits in the middle of the database chain: a Context feeds the
 * SqlDriver factory, Gson feeds the column adapter factory, and every query-object factory in this
 * package takes the Database produced here.
 */
package com.galvovel.izurvive.data.database;

import com.galvovel.izurvive.Database;
import com.galvovel.izurvive.data.database.adapter.ShapeStyleColumnAdapter;
import com.squareup.sqldelight.db.SqlDriver;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabase$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<SqlDriver> driverProvider;

  private final Provider<ShapeStyleColumnAdapter> shapeStyleColumnAdapterProvider;

  public DatabaseModule_ProvideDatabase$Zurvive_dayzReleaseFactory(DatabaseModule module,
      Provider<SqlDriver> driverProvider,
      Provider<ShapeStyleColumnAdapter> shapeStyleColumnAdapterProvider) {
    this.module = module;
    this.driverProvider = driverProvider;
    this.shapeStyleColumnAdapterProvider = shapeStyleColumnAdapterProvider;
  }

  @Override
  public Database get() {
    // The driver is resolved first, then the adapter, on each get(), before createDatabase runs.
    return provideDatabase(module, driverProvider.get(), shapeStyleColumnAdapterProvider.get());
  }

  public static Database provideDatabase(DatabaseModule module, SqlDriver driver,
      ShapeStyleColumnAdapter shapeStyleColumnAdapter) {
    // A null Database fails here, before any query factory can receive it.
    return Preconditions.checkNotNullFromProvides(module.createDatabase(driver, shapeStyleColumnAdapter));
  }
}
