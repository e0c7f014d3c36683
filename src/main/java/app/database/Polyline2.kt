/*
 * Carries one polyline row: group and map ids, optional creator, name and note, a style and
 * untyped coordinates.
 */
package app.database

import app.shape.ShapeStyleEntity
import java.util.ArrayList

data class Polyline(
    val id: Long,
    val group_id: Long,
    val creator_membership_id: Long?,
    val map_id: Long,
    val name: String?,
    val note: String?,
    val style: ShapeStyleEntity,
    val coordinates: ArrayList<*>,
) {
}
