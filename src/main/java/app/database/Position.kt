/*
 * Holds one position marker row, a point at lat and lng with a style, marker type and skin, as a
 * plain class whose equals, hashCode and toString are written out by hand. The constructor takes
 * column-style parameter names, and init copies them into camelCase properties.
 */
package app.database

import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import app.shape.ShapeStyleEntity

class Position(
    id: Long,
    group_id: Long,
    creator_membership_id: Long?,
    map_id: Long,
    name: String?,
    note: String?,
    style: ShapeStyleEntity,
    lat: Double,
    lng: Double,
    type: PositionMarkerType,
    skin: SkinType,
) {
    val id: Long
    val groupId: Long
    val creatorMembershipId: Long?
    val mapId: Long
    val name: String?
    val note: String?
    val style: ShapeStyleEntity
    val lat: Double
    val lng: Double
    val type: PositionMarkerType
    val skin: SkinType

    /**
     * Each property is assigned exactly once here, which is why the vals have no initializers.
     */
    init {
        this.id = id
        this.groupId = group_id
        this.creatorMembershipId = creator_membership_id
        this.mapId = map_id
        this.name = name
        this.note = note
        this.style = style
        this.lat = lat
        this.lng = lng
        this.type = type
        this.skin = skin
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Position) return false
        if (id != other.id) return false
        if (groupId != other.groupId) return false
        if (creatorMembershipId != other.creatorMembershipId) return false
        if (mapId != other.mapId) return false
        if (name != other.name) return false
        if (note != other.note) return false
        if (style != other.style) return false
        // compareTo follows Double.compare, so NaN equals NaN and 0.0 differs from -0.0, unlike
        // ==; for example, lat 0.0 and lat -0.0 make two otherwise equal positions unequal.
        if (lat.compareTo(other.lat) != 0) return false
        if (lng.compareTo(other.lng) != 0) return false
        if (type != other.type) return false
        if (skin != other.skin) return false
        return true
    }

    /**
     * Mixes every field that equals compares using the usual 31 multiplier, with a null field
     * adding 0; Double.hashCode is bit-based like Double.compare, so positions that compare equal
     * also hash equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + (creatorMembershipId?.hashCode() ?: 0)
        result = 31 * result + mapId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + style.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + skin.hashCode()
        return result
    }

    override fun toString(): String =
        "Position(id=$id, group_id=$groupId, creator_membership_id=$creatorMembershipId, map_id=$mapId, name=$name, note=$note, style=$style, lat=$lat, lng=$lng, type=$type, skin=$skin)"
}
