/*
 * Supplies a fingerprint String. get() asks fingerprintProvider for an
 * AppCertificateFingerprintProvider and passes it to AppModule.provideCertificateFingerprint, so
 * no Context is involved here.
 */
package com.galvovel.izurvive.di;

import com.galvovel.izurvive.data.AppCertificateFingerprintProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSHA1FingerprintFactory implements Provider<String> {
  private final AppModule module;

  private final Provider<AppCertificateFingerprintProvider> fingerprintProvider;

  public AppModule_ProvideSHA1FingerprintFactory(AppModule module,
      Provider<AppCertificateFingerprintProvider> fingerprintProvider) {
    this.module = module;
    this.fingerprintProvider = fingerprintProvider;
  }

  @Override
  public String get() {
    return provideSHA1Fingerprint(module, fingerprintProvider.get());
  }

  public static String provideSHA1Fingerprint(AppModule instance,
      AppCertificateFingerprintProvider fingerprintProvider) {
    // The String comes from provideCertificateFingerprint. A null result throws
    // NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCertificateFingerprint(fingerprintProvider));
  }
}
