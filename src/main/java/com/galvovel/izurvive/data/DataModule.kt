/*
 * Supplies Hilt singleton-component bindings for a Gson instance and for a Moshi instance that
 * converts Dates.
 */
package com.galvovel.izurvive.data

import android.content.Context
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DataModule {
    @Provides
    fun createGson(context: Context) = Gson()

    @Provides
    fun createMoshi(): Moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .build()
}
