/*
 * Collects all usages[] and categories[] query values and returns them together when at least one
 * list is non-empty, so a URL with only categories still matches; otherwise it returns null.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri

class LootUsagesAndCategoriesFilterUrlParser :
    UrlParser<UrlResult.LootUsagesAndCategoriesFilterResult> {
    override fun parse(uri: Uri): UrlResult.LootUsagesAndCategoriesFilterResult? {
        if (!uri.isHierarchical) {
            return null
        }

        val lootUsages = uri.getQueryParameters("usages[]").toList()
        val lootCategories = uri.getQueryParameters("categories[]").toList()

        if (lootUsages.isEmpty() && lootCategories.isEmpty()) {
            return null
        }

        return UrlResult.LootUsagesAndCategoriesFilterResult(lootUsages, lootCategories)
    }
}
