package com.galvovel.izurvive.ui.common.parser

import android.net.Uri

/**
 * Parses [Uri] of supported types into [UrlResult].
 */
interface UrlParser<out T : UrlResult> {
    /**
     * Declared covariant (out), so a parser of one specific result type can be used wherever a
     * UrlParser<UrlResult> is expected.
     */
    fun parse(uri: Uri): T?
}
