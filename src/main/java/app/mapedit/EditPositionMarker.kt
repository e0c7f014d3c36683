/*
 * Holds a single-point marker being edited. Identity, group, creator, permission and note flag
 * come only through the ColorUtils overrides. The point, fill colour, marker type and skin type
 * are public properties.
 */
package app.mapedit

import app.coroutine.ColorUtils
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import org.osmdroid.util.GeoPoint

/**
 * Being a data class, equals, hashCode and copy cover every constructor parameter, the private
 * ones included.
 */
data class EditPositionMarker(private val id: Long?, private val tempId: Long, private val group: Group, val mapNotaId: Long,
                              private val creatorMembership: Membership?, private val isPermittedToEditMarker: Boolean,
                              val name: String?, val note: String?, private val hasNote: Boolean,
                              val coordinate: GeoPoint?, val fillColor: String, val type: PositionMarkerType,
                              val skinType: SkinType)  : ColorUtils() {

    override fun getId(): Long? {
        return id
    }

    override fun getTempId(): Long {
        return tempId
    }

    override fun getGroup(): Group {
        return group
    }

    override fun getCreatorMembership(): Membership? {
        return creatorMembership
    }

    override fun isPermittedToEditMarker(): Boolean {
        return isPermittedToEditMarker
    }

    /**
     * hasNote is taken from the constructor unchanged and may disagree with note being null or
     * empty.
     */
    override fun getHasNote(): Boolean {
        return hasNote
    }
}
