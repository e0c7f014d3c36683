package com.galvovel.izurvive.data.downloader

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * Factory methods for the two downloader implementations. Each one passes its arguments straight
 * to the constructor.
 */
class DownloaderModule {

    fun createDmDownloadManager(
            dmDownloader: DmDownloader,
            sharedPreferences: SharedPreferences
    ): DmDownloadManager =
            DmDownloadManager(
                    dmDownloader,
                    sharedPreferences
            )

    fun createDmDownloader(context: Context): DmDownloader =
            DmDownloader(context)


    fun createOkHttpClient(): OkHttpClient {
        // Restricts the client to HTTP/1.1.
        val builder = OkHttpClient.Builder()
                .protocols(listOf(Protocol.HTTP_1_1))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

        // Applies only up to and including API level KITKAT. Newer devices keep the builder's
        // default connection specs.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            builder.connectionSpecs(
                    listOf(
                            ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                    .allEnabledTlsVersions()
                                    .allEnabledCipherSuites()
                                    .build()
                    )
            )
        }

        return builder.build()
    }

    fun createOkHttpDownloadManager(
            okHttpDownloader: OkHttpDownloader,
            sharedPreferences: SharedPreferences
    ): OkHttpDownloadManager =
            OkHttpDownloadManager(
                    okHttpDownloader,
                    sharedPreferences
            )

    fun createOkHttpDownloader(okHttpClient: OkHttpClient): OkHttpDownloader =
            OkHttpDownloader(okHttpClient)
}
