package com.galvovel.izurvive.data.map;

import android.content.Context;

import com.galvovel.izurvive.data.map.data.MapFileSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Needs only a Context besides the module, and this factory keeps no instance between calls.
 */
public final class MapDataModule_ProvideMapFileSourceFactory implements Provider {
  public static MapFileSource provideMapFileSource(MapDataModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideMapFileSource(context));
  }
}
