package com.galvovel.izurvive.data.file

import com.galvovel.izurvive.data.file.md5.MD5FileService

class FileModule {
    /**
     * Each call returns a new MD5FileService.
     */
    fun provideMd5FileService(): MD5FileService = MD5FileService()
}
