/*
 * Wraps a ShopSale as a ShopProduct. Its equality, hash code and text form depend only on that
 * sale.
 */
package app.map

import marketing.shop.ShopSale

data class Sale(val shopSale: ShopSale) : ShopProduct() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sale) return false
        return shopSale == other.shopSale
    }

    override fun hashCode(): Int {
        return shopSale.hashCode()
    }

    override fun toString(): String {
        var s: String = "Sale(shopSale=" + shopSale + ")"
        return s
    }
}
