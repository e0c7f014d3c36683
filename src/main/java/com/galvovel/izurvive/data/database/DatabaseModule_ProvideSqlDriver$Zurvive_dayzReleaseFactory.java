/*
 * Creates the SqlDriver at the root of the database chain by passing a Context to
 * DatabaseModule.createSqlDriver. The Database factory then consumes this driver together with the
 * column adapter.
 */
package com.galvovel.izurvive.data.database;

import android.content.Context;

import com.squareup.sqldelight.db.SqlDriver;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSqlDriver$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideSqlDriver$Zurvive_dayzReleaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SqlDriver get() {
    // The Context is resolved on every call, and a new createSqlDriver call follows each time.
    return provideSqlDriver(module, contextProvider.get());
  }

  public static SqlDriver provideSqlDriver(DatabaseModule module, Context context) {
    // A null driver from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createSqlDriver(context));
  }
}
