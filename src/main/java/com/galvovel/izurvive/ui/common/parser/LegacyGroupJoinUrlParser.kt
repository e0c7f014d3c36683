/*
 * Extracts the group name and password from the group and secret query parameters, and returns
 * null unless both are present.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri

class LegacyGroupJoinUrlParser : UrlParser<UrlResult.LegacyGroupJoinUrlResult> {
    override fun parse(uri: Uri): UrlResult.LegacyGroupJoinUrlResult? {
        // Query lookups on android.net.Uri throw UnsupportedOperationException for opaque URIs
        // such as mailto:, so those are rejected first.
        if (!uri.isHierarchical) {
            return null
        }

        val groupName = uri.getQueryParameter("group")
        val groupPassword = uri.getQueryParameter("secret")

        if (groupName == null || groupPassword == null) {
            return null
        }

        return UrlResult.LegacyGroupJoinUrlResult(groupName, groupPassword)
    }
}
