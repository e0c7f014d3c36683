/*
 * Pairs an invite token with the GroupPreview it carries.
 */
package com.galvovel.izurvive.model

data class Invite(
    val token: String,
    val groupPreview: GroupPreview
)
