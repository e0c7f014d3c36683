/*
 * Sealed base for markers drawn as shapes, such as PolylineMarker. It sits between Marker and the
 * concrete shapes, and its name may be null.
 */
package com.galvovel.izurvive.model

sealed class ShapeMarker(
    override val id: Long,
    override val group: Group,
    override val mapNotaId: Long,
    override val creatorMembership: Membership?,
    override val name: String?,
    override val note: String?
) : Marker(
    id = id,
    group = group,
    mapNotaId = mapNotaId,
    creatorMembership = creatorMembership,
    name = name,
    note = note
)
