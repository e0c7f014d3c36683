/*
 * Supplies an MD5FileService from the module's provideMd5FileService, with no other dependencies.
 * get() simply delegates to the static method.
 */
package com.galvovel.izurvive.data.file;

import com.galvovel.izurvive.data.file.md5.MD5FileService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileModule_ProvideMD5FileServiceFactory implements Provider<MD5FileService> {
  private final FileModule module;

  public FileModule_ProvideMD5FileServiceFactory(FileModule module) {
    this.module = module;
  }

  @Override
  public MD5FileService get() {
    return provideMD5FileService(module);
  }

  public static MD5FileService provideMD5FileService(FileModule module) {
    // A null service from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMd5FileService());
  }
}
