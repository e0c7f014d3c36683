package com.galvovel.izurvive.data

/**
 * Names the input fields that can fail validation; these are the keys of
 * Result.Error.FailedValidation.issues.
 */
enum class ValidationParameter {
    EMAIL,
    USERNAME,
    NAME,
    LEGACY_GROUP_NAME,
    LEGACY_GROUP_PASSWORD,
}
