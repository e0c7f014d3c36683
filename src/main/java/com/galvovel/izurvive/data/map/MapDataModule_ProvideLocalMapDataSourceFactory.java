package com.galvovel.izurvive.data.map;

import android.content.Context;

import com.galvovel.izurvive.data.map.data.LocalMapDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Needs only a Context besides the module. Each call asks the module again, because nothing is
 * kept here.
 */
public final class MapDataModule_ProvideLocalMapDataSourceFactory implements Provider {
  public static LocalMapDataSource provideLocalMapDataSource(MapDataModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideLocalMapDataSource(context));
  }
}
