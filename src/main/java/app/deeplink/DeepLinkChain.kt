/*
 * Resolves an Android Uri to a DeepLinkResult in one of two ways, and the constructor used decides
 * which. Built with a fallback chain, it tries a fixed list of matchers in order and returns the
 * first non-null result, or UnhandledUrlResult. Built with a LazyHolder, its target list is empty
 * and it reads map links instead, returning GeoLocation, InGameLocation, NoLocation or null. The
 * fallback given to the first constructor is itself a DeepLinkChain and is tried last.
 */
package app.deeplink

import android.net.Uri
import app.cache2.LazyHolder
import kotlin.math.roundToInt

class DeepLinkChain : UriSuspendFunction {
    private val targets: List<UriSuspendFunction>

    /**
     * Only the map-link constructor sets this. Instances from the other constructor never read it,
     * because their non-empty targets send load to loadLegacy.
     */
    lateinit var mapDataRepository: LazyHolder

    /**
     * Matcher order sets precedence. For example, /invite/abc?group=a&secret=b yields
     * GroupJoinUrlResult because GROUP_JOIN comes before LEGACY_GROUP_JOIN.
     */
    constructor(notFoundHandler: DeepLinkChain) {
        targets = listOf(
            DeepLinkMatcher(DeepLinkMatcher.Kind.LOGIN),
            DeepLinkMatcher(DeepLinkMatcher.Kind.CONFIRM_EMAIL),
            DeepLinkMatcher(DeepLinkMatcher.Kind.LOOT_TYPE_AND_CATEGORY_FILTER),
            DeepLinkMatcher(DeepLinkMatcher.Kind.LOOT_FILTER),
            DeepLinkMatcher(DeepLinkMatcher.Kind.GROUP_JOIN),
            DeepLinkMatcher(DeepLinkMatcher.Kind.LEGACY_GROUP_JOIN),
            DeepLinkMatcher(DeepLinkMatcher.Kind.WIKI),
            DeepLinkMatcher(DeepLinkMatcher.Kind.COMMUNITY),
            notFoundHandler,
        )
    }

    constructor(mapDataRepository: LazyHolder) {
        this.mapDataRepository = mapDataRepository
        targets = emptyList()
    }

    override suspend fun load(uri: Uri): DeepLinkResult? {
        return if (targets.isNotEmpty()) {
            loadLegacy(uri)
        } else {
            if (!uri.isHierarchical) return null

            val mapDataRepository = mapDataRepository
            // Collects every link name of every map. A single path segment must equal one of these
            // names to count as a map link.
            val mapNames: List<String> = mapDataRepository.state.mapData().flatMap {
                it.linkNames
            }

            val paths = uri.pathSegments
            when {
                // && binds tighter than ||, so this accepts an empty path or exactly one segment
                // that names a known map. /m1 passes if m1 is listed, and /a/b returns null.
                paths.isEmpty() || paths.size == 1 && mapNames.contains(paths[0]) -> {
                    val mapName = uri.lastPathSegment ?: ""
                    if (uri.isHierarchical) {
                        val mcq = uri.fragment
                            ?.takeIf { it.startsWith("c=") }

                        if (mcq != null) {
                            val parts = mcq
                                .removePrefix("c=")
                                .split(";")

                            val lat = parts.getOrNull(0)?.toDoubleOrNull()
                            val lng = parts.getOrNull(1)?.toDoubleOrNull()
                            val zoom = parts.getOrNull(2)?.toDoubleOrNull()

                            // The fragment c=1.5;2.5;3.6 gives lat 1.5, lng 2.5 and zoom 4. A
                            // missing or unparseable zoom becomes null, and a bad lat or lng falls
                            // through to the next check.
                            if (lat != null && lng != null) {
                                return GeoLocation(
                                    mapName,
                                    parts[0].toDouble(),
                                    parts[1].toDouble(),
                                    zoom?.roundToInt()
                                )
                            }
                        }
                    }

                    if (uri.isHierarchical) {
                        val mcq = uri.fragment
                            ?.takeIf { it.startsWith("location=") }

                        if (mcq != null) {
                            val parts = mcq
                                .removePrefix("location=")
                                .split(";")

                            val lat = parts.getOrNull(0)?.toDoubleOrNull()
                            val lng = parts.getOrNull(1)?.toDoubleOrNull()
                            val zoom = parts.getOrNull(2)?.toDoubleOrNull()

                            if (lat != null && lng != null) {
                                return InGameLocation(
                                    mapName,
                                    lat,
                                    lng,
                                    zoom?.roundToInt()
                                )
                            }
                        }
                    }

                    // Any non-blank query, or a fragment of another kind, rejects the link. A c=
                    // or location= fragment whose numbers failed to parse does not, so #c=abc
                    // still yields NoLocation with the map name.
                    if (uri.query?.isNotBlank() == true ||
                        (uri.fragment?.isNotBlank() == true &&
                                !uri.fragment!!.startsWith("c=") &&
                                !uri.fragment!!.startsWith("location="))
                    ) {
                        return null
                    }

                    NoLocation(mapName)
                }

                else -> null
            }
        }
    }

    private suspend fun loadLegacy(uri: Uri): DeepLinkResult? {
        // Stops at the first target that returns non-null, so later matchers are never called once
        // one matches.
        for (target in targets) {
            target.load(uri)?.let {
                return it
            }
        }

        // Reached only if every target, including the fallback, returns null.
        return UnhandledUrlResult
    }

}
