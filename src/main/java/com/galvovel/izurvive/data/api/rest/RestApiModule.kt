/*
 * Builds the networking stack step by step: the base URL, an OkHttpClient with auth and 401
 * handling, Retrofit over that client, then the GinfoApiService proxy. The module holds no state,
 * and each call creates a new object, so the caller decides what is shared.
 */
package com.galvovel.izurvive.data.api.rest

import android.os.Build
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RestApiModule {

    /**
     * The base URL is a setting: the system property [BASE_URL_PROPERTY] points the app at another
     * server (a test's or a run's local one); without it the default below is used.
     */
    fun getBaseUrl(): HttpUrl {
        // toHttpUrl throws IllegalArgumentException if the property holds a malformed URL.
        return System.getProperty(BASE_URL_PROPERTY, "https://api.service.example/").toHttpUrl()
    }

    fun createApiService(retrofit: Retrofit): GinfoApiService {
        return retrofit.create(GinfoApiService::class.java)
    }

    fun createHttpClient(authInterceptor: AuthInterceptor, unauthorizedInterceptor: UnauthorizedInterceptor): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        val connectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .allEnabledTlsVersions()
            .allEnabledCipherSuites()
            .build()

        // Application interceptors run in the order added. AuthInterceptor sets the header before
        // UnauthorizedInterceptor sends the request onward, and UnauthorizedInterceptor sees the
        // response first on the way back.
        val builder = OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(authInterceptor)
            .addInterceptor(unauthorizedInterceptor)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 (API 19 - KitKat) and earlier
            builder.connectionSpecs(listOf(connectionSpec))
        }
        return builder.build()
    }

    fun createRetrofit(baseUrl: HttpUrl, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    companion object {
        const val BASE_URL_PROPERTY = "app.rest.base_url"
    }
}
