/*
 * A sale window that counts as active strictly between start and end, together with the packs on
 * sale.
 */
package marketing.shop

import java.util.Date

data class MarketingConfig(val start: Date, val end: Date, val packs: List<PackSale>)
