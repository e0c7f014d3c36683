/*
 * Holds one shop sale: its id, end time, banner texts and discounted packs.
 */
package com.galvovel.izurvive.data.pack

import java.util.Date

data class ShopSale(
    val id: String,
    val endDate: Date,
    val bannerTitle: String,
    val bannerMessage: String,
    val packSales: List<PackSale>
)
