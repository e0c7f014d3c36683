/*
 * Builds a colon-separated uppercase hex digest of the app's first signing certificate, and
 * returns an empty string if any step throws.
 */
package com.galvovel.izurvive.data

import android.content.Context
import android.content.pm.PackageManager
import timber.log.Timber
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class AppCertificateFingerprintProvider(private val appContext: Context) {
    fun getCertificateFingerprint(): String {
        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, PackageManager.GET_SIGNATURES)

        try {
            val signature = packageInfo.signatures[0]
            // "SHA" resolves to SHA-1, so the digest is 20 bytes and the result has 20 hex pairs.
            val messageDigest = MessageDigest.getInstance("SHA")
            messageDigest.update(signature.toByteArray())
            val md5 = messageDigest.digest()
            val md5String = StringBuilder()
            for (i in md5.indices) {
                if (i != 0)
                    md5String.append(":")

                // Masking with 0xFF turns a negative byte such as -1 into 255 instead of a
                // sign-extended int, so toHexString yields at most two digits.
                val str = Integer.toHexString(0xFF and md5[i].toInt())

                val sub = str.uppercase(Locale.ENGLISH)
                // Single-digit results are padded, for example byte 10 gives "a" and is written as
                // "0A", so every pair has two characters.
                if (sub.length == 1)
                    md5String.append("0")
                md5String.append(sub)
            }
            return md5String.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Name was not found during sha extraction")
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e, "No such algorithm during sha extraction")
        } catch (e: Exception) {
            Timber.e(e, "Error during sha extraction")
        }
        return ""
    }
}
