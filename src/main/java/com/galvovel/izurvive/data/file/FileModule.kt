/*
 * Hilt module that gives each injection a new, unscoped MD5FileService.
 */
package com.galvovel.izurvive.data.file

import com.galvovel.izurvive.data.file.md5.MD5FileService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class FileModule {
    @Provides
    fun provideMd5FileService(): MD5FileService = MD5FileService()
}
