/*
 * Supplies the ShapeStyleColumnAdapter that the Database factory needs, built by
 * DatabaseModule.createShapeStyleColumnAdapter from a Gson instance. It links the Gson factory to
 * the database chain: Gson flows into the adapter, and the adapter flows into createDatabase.
 */
package com.galvovel.izurvive.data.database;

import com.google.gson.Gson;
import com.galvovel.izurvive.data.database.adapter.ShapeStyleColumnAdapter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideShapeStyleColumnAdapter$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Gson> gsonProvider;

  public DatabaseModule_ProvideShapeStyleColumnAdapter$Zurvive_dayzReleaseFactory(
      DatabaseModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ShapeStyleColumnAdapter get() {
    // Gson is fetched from its provider on each call, just before the adapter is created.
    return provideShapeStyleColumnAdapter(module, gsonProvider.get());
  }

  public static ShapeStyleColumnAdapter provideShapeStyleColumnAdapter(DatabaseModule module,
      Gson gson) {
    // A null adapter raises a NullPointerException here instead of failing later inside the
    // Database.
    return Preconditions.checkNotNullFromProvides(module.createShapeStyleColumnAdapter(gson));
  }
}
