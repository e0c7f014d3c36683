/*
 * Internal record of a group's name, password, color and visibility.
 */
package com.galvovel.izurvive.model

internal data class DeprecatedGroup(
    val name: String,
    val password: String,
    val color: GroupColor,
    val isVisible: Boolean
)
