package com.galvovel.izurvive.data.downloader;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The downloader is built only from the module and the given Context, and this factory keeps no
 * state between calls.
 */
public final class DownloaderModule_ProvideDmDownloaderFactory implements Provider {
  public static DmDownloader provideDmDownloader(DownloaderModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createDmDownloader(context));
  }
}
