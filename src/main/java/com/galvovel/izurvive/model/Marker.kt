package com.galvovel.izurvive.model

/**
 * Base type of the map markers.
 *
 * @property note Text of marker
 */
sealed class Marker(
    open val id: Long,
    open val group: Group?,
    open val mapNotaId: Long,
    open val creatorMembership: Membership?,
    open val name: String?,
    open val note: String?,
)
