/*
 * Provides GroupMembershipQueries, built by DatabaseModule.createGroupMembershipQueries from the
 * Database. The Database is obtained lazily, inside get(), rather than in the constructor.
 */
package com.galvovel.izurvive.data.database;

import com.galvovel.izurvive.Database;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideGroupMembershipQueries$Zurvive_dayzReleaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseModule_ProvideGroupMembershipQueries$Zurvive_dayzReleaseFactory(
      DatabaseModule module, Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GroupMembershipQueries get() {
    // Each call fetches the Database and invokes the module again; reuse, if any, comes from how
    // the providers are bound.
    return provideGroupMembershipQueries(module, databaseProvider.get());
  }

  public static GroupMembershipQueries provideGroupMembershipQueries(DatabaseModule module,
      Database database) {
    // A null query object from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createGroupMembershipQueries(database));
  }
}
