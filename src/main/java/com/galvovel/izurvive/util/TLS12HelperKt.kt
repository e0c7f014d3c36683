/*
 * Asks Google Play services to install or update the security provider, logging failures instead
 * of throwing them.
 */
@file:JvmName("TLS12HelperKt")

package com.galvovel.izurvive.util

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import timber.log.Timber

fun Context.installProvider() {
    try {
        ProviderInstaller.installIfNeeded(this);
    } catch (e: GooglePlayServicesRepairableException) {
        Timber.e(e, "Error when installing tls12 - requires play service update")
        // A repairable failure also posts a system notification prompting the user to fix Play
        // services. A not-available failure is only logged.
        GoogleApiAvailability.getInstance().showErrorNotification(this, e.connectionStatusCode);
    } catch (e: GooglePlayServicesNotAvailableException) {
        Timber.i(e, "Error when installing tls12");
    }
}
