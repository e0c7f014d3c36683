/*
 * Makes Glide load GlideUrl images through an OkHttp client that keeps a 50 MB disk cache in the
 * app cache directory and runs every request through ImageCacheInterceptor.
 */
package com.galvovel.izurvive.ui.util.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import app.net.cache.ImageCacheInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.io.InputStream

@com.bumptech.glide.annotation.GlideModule
class GlideModule: AppGlideModule() {
  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    // 50 * 1024 * 1024 gives 52,428,800 bytes, stored under cacheDir/glide_http_cache.
    val okHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(context.cacheDir, "glide_http_cache"), 50 * 1024 * 1024.toLong()))
        .addInterceptor(ImageCacheInterceptor())
        .build()

    // replace drops Glide's default GlideUrl-to-InputStream loader, so these loads go through this
    // client instead.
    registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
  }
}
