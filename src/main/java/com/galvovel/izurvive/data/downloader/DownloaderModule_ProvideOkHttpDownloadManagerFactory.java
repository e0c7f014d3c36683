package com.galvovel.izurvive.data.downloader;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Static factory for the OkHttpDownloadManager binding. The module builds it from the downloader
 * and preferences it is handed.
 */
public final class DownloaderModule_ProvideOkHttpDownloadManagerFactory implements Provider {
  public static OkHttpDownloadManager provideOkHttpDownloadManager(DownloaderModule module,
      OkHttpDownloader downloader, SharedPreferences preferences) {
    // Nothing is cached here, so any sharing of one manager has to come from the caller.
    return Preconditions.checkNotNullFromProvides(module.createOkHttpDownloadManager(downloader, preferences));
  }
}
