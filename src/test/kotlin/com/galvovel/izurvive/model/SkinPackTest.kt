/*
 * Checks that a SkinPack written to an Android Parcel and read back keeps its fields, and that
 * isOwned counts a free pack but not a pending purchase.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkinPackTest {

  /**
   * Writes the pack, rewinds to position 0 so CREATOR reads from the start, and recycles the
   * parcel only after the copy is built.
   */
  private fun parcelled(pack: SkinPack): SkinPack {
    val parcel = Parcel.obtain()
    pack.writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    return SkinPack.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
  }

  @Test
  fun `a pack comes back from a parcel with every field`() {
    val pack = SkinPack(
      id = "ad_removal",
      skinTypes = listOf(SkinType.PREMIUM_LEGACY, SkinType.PREMIUM),
      title = "Premium",
      shortDescription = "short",
      longDescription = "long",
      entitlement = null,
      skuId = "sku.advertisement.removal",
      hasAdsRemoval = true,
      isPurchasePending = true,
      skuDetails = SkuDetails("""{"productId":"sku.advertisement.removal","price":"1.00"}""")
    )

    val copy = parcelled(pack)

    // skuDetails is nulled on both sides and checked separately through its price; all other
    // fields must match by data-class equality.
    assertEquals(pack.copy(skuDetails = null), copy.copy(skuDetails = null))
    assertEquals("1.00", copy.skuDetails?.price)
  }

  @Test
  fun `a free pack is owned, a pending one is not`() {
    val free = SkinPack("default", listOf(SkinType.DEFAULT), null, null, null, null, null, isFree = true)

    assertTrue(free.isOwned)
    // The same pack marked not free and pending must not count as owned.
    assertFalse(free.copy(isFree = false, isPurchasePending = true).isOwned)
  }
}
