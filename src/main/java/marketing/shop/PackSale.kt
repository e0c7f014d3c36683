/*
 * One pack in a sale. It is matched to shop packs by id, and its entitlement reading true counts
 * as owned.
 */
package marketing.shop

import app.map.usecase.EntitlementType

data class PackSale(val id: String, val entitlement: EntitlementType, val badgeMessage: String)
