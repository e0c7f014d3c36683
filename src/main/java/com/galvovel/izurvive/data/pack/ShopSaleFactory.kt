/*
 * Builds the winter shop sale from a fixed end time, localized banner strings and one badge per
 * pack. Each badge shows the end date, formatted in the device's short date style. Returns null
 * when the sale has no packs.
 */
package com.galvovel.izurvive.data.pack

import android.content.Context
import com.galvovel.izurvive.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShopSaleFactory(private val context: Context) {
    private fun parseDate(dateString: String): Date {
        // The pattern reads day, then month, then year and 24-hour time, in the device's default
        // time zone; input that does not match throws ParseException.
        return SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH).parse(dateString)
    }

    fun createWinterSale(): ShopSale? {
        val endDate = parseDate("10.01.2021 23:59:59")
        // The date is formatted once, and both badges reuse the same text.
        val endDateString = DateFormat.getDateInstance(DateFormat.SHORT).format(endDate)
        val bannerTitle = context.getString(R.string.shop_banner_sale_pack_title)
        val bannerMessage = context.getString(R.string.shop_banner_sale_pack_subtitle)
        val packSales = listOf(
            PackSale(
                "tactical_pack",
                context.getString(R.string.shop_banner_sale_pack_badge, endDateString)
            ),
            PackSale(
                "playstyle_pack",
                context.getString(R.string.shop_banner_sale_pack_badge, endDateString)
            )
        )
        val sale = ShopSale("winter_2020", endDate, bannerTitle, bannerMessage, packSales)
        // Both packs are listed above, so this always returns the sale.
        return if (sale.packSales.isEmpty()) null else sale
    }

    companion object
}
