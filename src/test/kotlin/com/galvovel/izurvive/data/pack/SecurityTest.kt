/*
 * Tests Security.verifyPurchase with purchases signed inside the test. A fresh 2048-bit RSA key
 * pair signs the purchase JSON with SHA1withRSA. Its public key, Base64-encoded without line
 * breaks, is the key string passed in. A correctly signed purchase must pass, while changed data,
 * a null signature, and CoreApp.decryptedValue used as the key must each be refused.
 */
package com.galvovel.izurvive.data.pack

import android.util.Base64
import com.android.billingclient.api.Purchase
import com.galvovel.izurvive.ui.CoreApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SecurityTest {

  /**
   * JUnit builds a new instance for each test, so every test signs with its own newly generated
   * key pair.
   */
  private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
  private val publicKey = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
  private val json = """{"productId":"sku.pack.tactical","purchaseState":0,"purchaseToken":"t1","acknowledged":false}"""

  private fun sign(data: String): String {
    val signature = Signature.getInstance("SHA1withRSA")
    signature.initSign(keyPair.private)
    signature.update(data.toByteArray())
    return Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
  }

  @Test
  fun `a purchase signed with the matching key is accepted`() {
    // Purchase takes the raw JSON and the signature, so the check gets exactly the text that was
    // signed.
    val purchase = Purchase(json, sign(json))

    assertTrue(Security.verifyPurchase(publicKey, purchase.originalJson, purchase.signature))
  }

  @Test
  fun `a purchase whose data was changed after signing is refused`() {
    val signature = sign(json)
    // Only the product id changes, yet the signature made over the original text no longer
    // matches.
    val changed = json.replace("sku.pack.tactical", "sku.pack.playstyle")

    assertFalse(Security.verifyPurchase(publicKey, changed, signature))
  }

  @Test
  fun `a purchase without a signature is refused`() {
    assertFalse(Security.verifyPurchase(publicKey, json, null))
  }

  @Test
  fun `the app's billing key stays encoded, so no purchase passes the check with it`() {
    assertFalse(Security.verifyPurchase(CoreApp.decryptedValue, json, sign(json)))
  }
}
