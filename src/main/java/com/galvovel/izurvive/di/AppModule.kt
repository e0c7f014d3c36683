/*
 * Hilt module in the singleton component that supplies values taken from the application context:
 * shared preferences, the website URL, the package name, the certificate fingerprint and an error
 * string provider. No method is scoped, so each injection calls its provider again.
 */
package com.galvovel.izurvive.di

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.AppCertificateFingerprintProvider
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProviderImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * Rebinds the qualified application context as a plain Context, which every other provider in
     * this module takes.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * The qualifiers keep the three String bindings in this module apart. Without them Dagger
     * would see duplicate String bindings.
     */
    @Provides
    @WebsiteUrl
    fun provideWebsiteUrl(context: Context): String
            = context.getString(R.string.website_url)

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    @CertificateFingerprint
    fun provideCertificateFingerprint(appCertificateFingerprintProvider: AppCertificateFingerprintProvider): String =
        appCertificateFingerprintProvider.getCertificateFingerprint()

    @Provides
    @PackageName
    fun providePackageName(context: Context): String = context.packageName

    @Provides
    fun provideErrorStringProvider(context: Context): ErrorStringProvider = ErrorStringProviderImpl(context)
}
