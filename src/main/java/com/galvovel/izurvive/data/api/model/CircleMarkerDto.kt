package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * The key `map_id` maps to mapNotaId and `title` maps to name. The coordinate arrives as a plain
 * list of doubles.
 */
data class CircleMarkerDto(
    @ApiField("id")
    val id: Long,
    @ApiField("group_id")
    val groupId: Long,
    @ApiField("map_id")
    val mapNotaId: Long,
    @ApiField("creator_membership_id")
    val creatorMembershipId: Long?,
    @ApiField("title")
    val name: String?,
    @ApiField("note")
    val note: String?,
    @ApiField("style")
    val style: ShapeStyleDto,
    @ApiField("coordinate")
    val coordinate: List<Double>,
    @ApiField("radius")
    val radius: Double,
)
