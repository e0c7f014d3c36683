package com.galvovel.izurvive.ui.profile

import android.util.Patterns
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider

/**
 * Each validate method returns null when the input passes and the provider's error message
 * otherwise.
 */
class CredentialsValidator(private val errorStringProvider: ErrorStringProvider) {
    /**
     * Spaces count toward the length, so "  ab" passes as 4 characters while "ab" fails.
     */
    fun validateUsername(username: String): String? {
        if (!isValidUsername(username)) {
            return errorStringProvider.errorMessage(ValidationParameter.USERNAME)
        }
        return null
    }

    fun validateEmail(email: String): String? {
        if (!isValidEmail(email)) {
            return errorStringProvider.errorMessage(ValidationParameter.EMAIL)
        }
        return null
    }

    /**
     * Legacy group names and passwords have no upper length limit, unlike usernames and group
     * names.
     */
    fun validateLegacyGroupName(groupName: String): String? {
        if (!isValidLegacyGroupName(groupName)) {
            return errorStringProvider.errorMessage(ValidationParameter.LEGACY_GROUP_NAME)
        }
        return null
    }

    fun validateLegacyGroupPassword(groupPassword: String): String? {
        if (!isValidLegacyGroupPassword(groupPassword)) {
            return errorStringProvider.errorMessage(ValidationParameter.LEGACY_GROUP_PASSWORD)
        }
        return null
    }

    fun validateGroupName(groupName: String): String? {
        if (!isValidGroupName(groupName)) {
            // Group names report their error under ValidationParameter.NAME.
            return errorStringProvider.errorMessage(ValidationParameter.NAME)
        }
        return null
    }

    /** Private */

    // Email can't be blank and has to match the email format.
    private fun isValidEmail(email: String) = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    // Username can't be blank and is between 3 and 32 characters.
    private fun isValidUsername(username: String) = username.isNotBlank() && username.length in 3..32

    // Legacy group name can't be blank and has at least 3 characters.
    private fun isValidLegacyGroupName(groupName: String) = groupName.isNotBlank() && groupName.length >= 3

    // Legacy group password can't be blank and has at least 3 characters.
    private fun isValidLegacyGroupPassword(groupPassword: String) = groupPassword.isNotBlank() && groupPassword.length >= 3

    // Group name can't be blank and is between 3 and 32 characters.
    private fun isValidGroupName(groupName: String) = groupName.isNotBlank() && groupName.length in 3..32
}
