/*
 * Collects every repeated filter[] query value in order, and returns null for opaque URIs or when
 * the parameter is absent.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri

class LootTypesFilterUrlParser : UrlParser<UrlResult.LootTypesFilterUrlResult> {
    override fun parse(uri: Uri): UrlResult.LootTypesFilterUrlResult? {
        if (!uri.isHierarchical) {
            return null
        }

        val lootTypes = uri.getQueryParameters("filter[]").toList()

        if (lootTypes.isEmpty()) {
            return null
        }

        return UrlResult.LootTypesFilterUrlResult(lootTypes)
    }
}
