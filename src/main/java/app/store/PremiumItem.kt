/*
 * Shop row for the premium offer, with nullable billing details and an entitlement flag.
 */
package app.store

import com.android.billingclient.api.SkuDetails

data class PremiumItem(val skuDetails: SkuDetails?, val isEntitled: Boolean) : ShopItem()
