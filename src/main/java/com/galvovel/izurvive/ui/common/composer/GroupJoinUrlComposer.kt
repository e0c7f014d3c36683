/*
 * Builds the shareable join link for a group from a base URL and picks the format by the group's
 * legacy flag. Non-legacy groups get a path link ending in invite and the first invite token.
 * Legacy groups get group and secret query parameters. Each case returns null when its data, the
 * invite list or the password, is missing.
 */
package com.galvovel.izurvive.ui.common.composer

import android.net.Uri
import com.galvovel.izurvive.model.Group

class GroupJoinUrlComposer(private val baseUrl: String) {
    private fun buildInviteUrl(groupToken: String) : String {
        return Uri.parse(baseUrl).buildUpon()
            .appendPath("invite")
            .appendPath(groupToken)
            .build()
            .toString()
    }

    private fun buildLegacyUrl(groupName: String, groupPassword: String) : String {
        return Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("group", groupName)
            .appendQueryParameter("secret", groupPassword)
            .build()
            .toString()
    }

    fun buildInviteUri(group: Group) : String? {
        return if (!group.isLegacy) {
            group.invites.firstOrNull()?.let { invite ->
                buildInviteUrl(invite.token)
            }
        } else {
            group.password?.let { passwordNullable ->
                buildLegacyUrl(group.name, passwordNullable)
            }
        }
    }
}
