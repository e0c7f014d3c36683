/*
 * Maps each validation parameter to a label and to a local-validation message, both read from
 * string resources through the given Context at call time.
 */
package com.galvovel.izurvive.data.api.rest.util

import android.content.Context
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.ValidationParameter

class ErrorStringProviderImpl(private val context: Context) : ErrorStringProvider {

    /**
     * NAME and LEGACY_GROUP_NAME share the same label but have separate messages; as both whens
     * have no else branch, a new parameter will not compile until both map it.
     */
    override fun attributeName(param: ValidationParameter): String = when (param) {
        ValidationParameter.EMAIL -> context.getString(R.string.attribute_email)
        ValidationParameter.USERNAME -> context.getString(R.string.attribute_username)
        ValidationParameter.NAME -> context.getString(R.string.attribute_name)
        ValidationParameter.LEGACY_GROUP_NAME -> context.getString(R.string.attribute_name)
        ValidationParameter.LEGACY_GROUP_PASSWORD -> context.getString(R.string.attribute_password)
    }

    override fun errorMessage(param: ValidationParameter): String = when (param) {
        ValidationParameter.EMAIL -> context.getString(R.string.validation_error_email)
        ValidationParameter.USERNAME -> context.getString(R.string.validation_error_username)
        ValidationParameter.NAME -> context.getString(R.string.validation_error_group_name)
        ValidationParameter.LEGACY_GROUP_NAME -> context.getString(R.string.validation_error_legacy_group_name)
        ValidationParameter.LEGACY_GROUP_PASSWORD -> context.getString(R.string.validation_error_legacy_group_password)
    }
}
