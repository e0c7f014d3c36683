/*
 * Recognises three-segment paths starting users/log_in and returns the third segment, whose
 * content is not checked; other shapes yield null.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri

class LoginUrlParser : UrlParser<UrlResult.LoginUrlResult> {
    override fun parse(uri: Uri): UrlResult.LoginUrlResult? {
        val pathSegments = uri.pathSegments

        if (pathSegments.size != 3) {
            return null
        }

        if (pathSegments[0] != "users" || pathSegments[1] != "log_in") {
            return null
        }

        return UrlResult.LoginUrlResult(pathSegments[2])
    }
}
