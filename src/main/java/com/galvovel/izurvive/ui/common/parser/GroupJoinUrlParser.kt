/*
 * Recognises two-segment paths whose first segment is invite, and returns the second segment as
 * the join token; everything else yields null.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri

class GroupJoinUrlParser : UrlParser<UrlResult.GroupJoinUrlResult> {
    override fun parse(uri: Uri): UrlResult.GroupJoinUrlResult? {
        val pathSegments = uri.pathSegments

        if (pathSegments.size != 2) {
            return null
        }

        if (pathSegments[0] != "invite") {
            return null
        }

        return UrlResult.GroupJoinUrlResult(pathSegments[1])
    }
}
