/*
 * Sealed base sharing group and mapNotaId across shape markers without an id.
 */
package com.galvovel.izurvive.model

sealed class NewShapeMarker(
    open val group: Group,
    open val mapNotaId: Long,
)
