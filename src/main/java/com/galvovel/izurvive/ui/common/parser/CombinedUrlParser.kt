/*
 * Runs each URL parser in a fixed order and returns the first non-null result, or UnknownUrlResult
 * when none matches.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri

class CombinedUrlParser : UrlParser<UrlResult> {
    /**
     * Order settles overlaps: a URL with both usages[] and filter[] yields only the usages result,
     * and an invite path that also has group and secret yields the invite result.
     */
    private val parsers = listOf<UrlParser<out UrlResult>>(
        LoginUrlParser(),
        ConfirmEmailUrlParser(),
        LootUsagesAndCategoriesFilterUrlParser(),
        LootTypesFilterUrlParser(),
        GroupJoinUrlParser(),
        LegacyGroupJoinUrlParser(),
        GeoLocationUrlParser(),
        InGameLocationUrlParser()
    )

    override fun parse(uri: Uri): UrlResult {
        for (parser in parsers) {
            val result = parser.parse(uri) ?: continue
            return result
        }
        return UrlResult.UnknownUrlResult
    }
}
