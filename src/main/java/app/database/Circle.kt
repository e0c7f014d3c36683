package app.database

import app.shape.ShapeStyleEntity

/**
 * A row of the `circle` table.
 */
data class Circle(

    val id: Long,
    val group_id: Long,
    val creator_membership_id: Long?,
    val map_id: Long,
    val name: String?,
    val note: String?,
    val style: ShapeStyleEntity,
    val lat: Double,
    val lng: Double,
    val radius: Double

)
