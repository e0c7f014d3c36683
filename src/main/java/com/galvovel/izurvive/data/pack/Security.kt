package com.galvovel.izurvive.data.pack

import android.text.TextUtils
import android.util.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import timber.log.Timber

/**
 * Security-related methods for verifying purchase signatures on the device.
 */
object Security {
    /**
     * Verifies that the data was signed with the given signature.
     *
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     * @param signedData the signed data
     * @param signature the signature for the data, signed with the private key
     * @return true if the verification is successful, false otherwise
     */
    fun verifyPurchase(
        base64PublicKey: String,
        signedData: String,
        signature: String?
    ): Boolean {
        // TextUtils.isEmpty treats null and "" alike. A null signature is rejected here, before
        // any decoding, which also keeps the later signedData!! from meeting null.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(
                signature
            )
        ) {
            Timber.w("Purchase verification failed: missing data.")
            return false
        }
        // Only the IOException from key parsing becomes false. A missing RSA or SHA1withRSA
        // provider still escapes as a RuntimeException.
        return try {
            val key = parsePublicKey(base64PublicKey)
            verifySignature(key, signedData, signature)
        } catch (e: IOException) {
            Timber.e("Error generating PublicKey from encoded key: ${e.message}")
            false
        }
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if the key specification is invalid
     */
    @Throws(IOException::class)
    private fun parsePublicKey(encodedPublicKey: String?): PublicKey {
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding of an RSA key. Any
            // other spec is rethrown as IOException.
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            Timber.w(msg)
            throw IOException(msg)
        }
    }

    /**
     * Verifies that the signature matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey public key to verify with
     * @param signedData signed data
     * @param signature Base64-encoded signature
     * @return true if the data and signature match
     */
    private fun verifySignature(publicKey: PublicKey, signedData: String?, signature: String?): Boolean {
        // A malformed Base64 signature counts as a failed verification, not an error.
        val signatureBytes: ByteArray = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Timber.w("Base64 decoding failed.")
            return false
        }
        try {
            // The data is hashed as its UTF-8 bytes, so it must be passed exactly as received.
            val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
            signatureAlgorithm.initVerify(publicKey)
            signatureAlgorithm.update(signedData!!.toByteArray())
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Timber.w("Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            // Key and signature errors are logged and fall through to the false below.
            Timber.e("Invalid key specification.")
        } catch (e: SignatureException) {
            Timber.e("Signature exception.")
        }
        return false
    }
}
