package com.galvovel.izurvive.data.api.rest.util

import com.galvovel.izurvive.data.ValidationParameter

/**
 * Texts for validation errors: the field's label (server errors read "<label> <message>.") and the
 * message shown when local validation of the field fails.
 */
interface ErrorStringProvider {
    fun attributeName(param: ValidationParameter): String

    fun errorMessage(param: ValidationParameter): String
}
