package com.galvovel.izurvive.data.pack

/**
 * Represents a sale for a specific SkinPack.
 *
 * @property id The unique identifier of the SkinPack.
 * @property badgeMessage The message displayed on the Badge.
 */
data class PackSale(val id: String, val badgeMessage: String)
