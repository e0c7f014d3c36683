/*
 * Recognises paths of exactly users/settings/confirm_email followed by one more segment, and
 * returns that fourth segment; any other segment count or prefix yields null.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri

class ConfirmEmailUrlParser : UrlParser<UrlResult.ConfirmEmailUrlResult> {
    override fun parse(uri: Uri): UrlResult.ConfirmEmailUrlResult? {
        val pathSegments = uri.pathSegments

        if (pathSegments.size != 4) {
            return null
        }

        if (pathSegments[0] != "users" || pathSegments[1] != "settings" || pathSegments[2] != "confirm_email") {
            return null
        }

        return UrlResult.ConfirmEmailUrlResult(pathSegments[3])
    }
}
