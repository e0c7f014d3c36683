/*
 * Turns a Uri into a deep-link result chosen by variant. Variant 1 reads loot type filters and
 * variant 2 goes to DeepLinkMatcher. Variant 0 and every other value parse a login link, and a
 * result of null means the Uri did not match.
 */
package app.boarding

import android.net.Uri
import app.deeplink.DeepLinkMatcher
import app.deeplink.LootTypesFilterUrlResult
import app.deeplink.LoginUrlResult

class UriRouteCoroutine(
    private val uri: Uri,
    private val variant: Int,
) {
    suspend fun resolve(): Any? {
        val selector = uri
        if (variant != 2) {
            return when (variant) {
                0 -> loginResult()
                1 -> lootTypesResult()
                else -> loginResult()
            }
        }
        return DeepLinkMatcher(6).load(selector)
    }

    // Matches paths of the form users/log_in/<token>
    private fun loginResult(): LoginUrlResult? {
        // "/users/log_in/abc" splits into [users, log_in, abc] and gives a token of "abc". Any
        // extra or missing segment gives null.
        val list = uri.pathSegments
        if (list.size != 3 || list[0] != "users" || list[1] != "log_in") return null
        return LoginUrlResult(list.get(2))
    }

    private fun lootTypesResult(): LootTypesFilterUrlResult? {
        // getQueryParameters throws for opaque Uris such as "mailto:" ones, so they are turned
        // away first.
        if (!uri.isHierarchical) return null
        // "?filter[]=a&filter[]=b" gives [a, b]. With no filter parameters the result is null, not
        // an empty filter.
        val values = uri.getQueryParameters("filter[]")
        val items = ArrayList<String>(values)
        if (items.isNotEmpty()) {
            return LootTypesFilterUrlResult(items)
        }
        return null
    }
}
