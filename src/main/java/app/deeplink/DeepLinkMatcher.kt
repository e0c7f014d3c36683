/*
 * Tests a Uri against the single link pattern chosen by kind and returns the matching
 * DeepLinkResult, or null so the calling chain moves on. Path kinds compare literal segments at
 * fixed positions and need an exact segment count. Query kinds read single or repeated query
 * parameters and need a hierarchical Uri.
 */
package app.deeplink

import android.net.Uri

class DeepLinkMatcher(
    private val kind: Kind,
) : UriSuspendFunction {
    enum class Kind {
        WIKI, COMMUNITY, GROUP_JOIN, LEGACY_GROUP_JOIN, LOGIN, CONFIRM_EMAIL, LOOT_FILTER, LOOT_TYPE_AND_CATEGORY_FILTER
    }

    override suspend fun load(uri: Uri): DeepLinkResult? = when (kind) {
        Kind.WIKI -> {
            // Only the first segment is checked, so /wiki/any/depth also matches.
            if (uri.isHierarchical) {
                val path = uri.pathSegments
                when {
                    path.isEmpty() -> null
                    path[0] == "wiki" -> WikiUrlResult
                    else -> null
                }
            } else {
                null
            }
        }

        Kind.COMMUNITY -> {
            if (uri.isHierarchical) {
                val path = uri.pathSegments
                when {
                    path.isEmpty() -> null
                    path[0] == "community" -> CommunityUrlResult
                    else -> null
                }
            } else {
                null
            }
        }

        Kind.GROUP_JOIN -> {
            // Needs exactly two segments. /invite/abc gives token abc, while /invite and
            // /invite/abc/x return null.
            val path = uri.pathSegments
            when {
                path.size != 2 -> null
                path[0] == "invite" -> {
                    GroupJoinUrlResult(path[1])
                }

                else -> null
            }
        }

        Kind.LEGACY_GROUP_JOIN -> {
            // Android's getQueryParameter throws on opaque URIs, so this check guards the query
            // read.
            if (uri.isHierarchical) {
                val group = uri.getQueryParameter("group")
                val pass = uri.getQueryParameter("secret")
                when {
                    // Both group and secret must be present. ?group=a alone returns null.
                    group == null || pass == null -> null
                    else -> LegacyGroupJoinUrlResult(group, pass)
                }
            } else {
                null
            }
        }

        Kind.LOGIN -> {
            val path = uri.pathSegments
            when {
                // Matches /users/log_in/TOKEN with exactly three segments.
                path.size != 3 -> null
                path[0] == "users" && path[1] == "log_in" -> {
                    LoginUrlResult(path[2])
                }

                else -> null
            }
        }

        Kind.CONFIRM_EMAIL -> {
            val path = uri.pathSegments
            when {
                // Matches /users/settings/confirm_email/TOKEN with exactly four segments.
                path.size != 4 -> null
                path[0] == "users" && path[1] == "settings" && path[2] == "confirm_email" -> {
                    ConfirmEmailUrlResult(path[3])
                }

                else -> null
            }
        }

                Kind.LOOT_TYPE_AND_CATEGORY_FILTER -> {
            if (uri.isHierarchical) {
                val usages = uri.getQueryParameters("usages[]").filterNotNullTo(ArrayList())
                val categories = uri.getQueryParameters("categories[]").filterNotNullTo(ArrayList())
                // Non-numeric tiers are dropped, so tiers 1 and x give [1]. If all three lists end
                // up empty, the result is null.
                val tiers = uri.getQueryParameters("tiers[]").mapNotNullTo(ArrayList()) {
                    it.toIntOrNull()
                }

                if (usages.isNotEmpty() || categories.isNotEmpty() || tiers.isNotEmpty()) {
                    LootUsagesAndCategoriesFilterResult(usages, categories, tiers)
                } else {
                    null
                }
            } else {
                null
            }
        }

        Kind.LOOT_FILTER -> {
            if (uri.isHierarchical) {
                // Collects every filter[] value in order. The result is null when none is present.
                val filters = uri.getQueryParameters("filter[]").filterNotNullTo(ArrayList())

                when {
                    filters.isNotEmpty() -> LootTypesFilterUrlResult(filters)
                    else -> null
                }
            } else {
                null
            }
        }
    }
}
