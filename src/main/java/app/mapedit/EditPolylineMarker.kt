/*
 * Holds a polyline marker being edited. Identity, group, creator, permission and note flag are
 * private and exposed only through the ColorUtils overrides. Coordinates, stroke colour and
 * direction flag are public properties.
 */
package app.mapedit

import app.coroutine.ColorUtils
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership
import org.osmdroid.util.GeoPoint

/**
 * Being a data class, equals, hashCode and copy cover every constructor parameter, the private
 * ones included.
 */
data class EditPolylineMarker(private val id: Long?, private val tempId: Long, private val group: Group, val mapNotaId: Long,
                              private val creatorMembership: Membership?, private val isPermittedToEditMarker: Boolean,
                              val name: String?, val note: String?, private val hasNote: Boolean,
                              val coordinates: List<GeoPoint?>, val strokeColor: String, val editDirectionForward: Boolean)  : ColorUtils() {

    /**
     * id is nullable while tempId is not, so getId can return null.
     */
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
     * hasNote is its own constructor flag and is not worked out from whether note is null or
     * empty.
     */
    override fun getHasNote(): Boolean {
        return hasNote
    }
}
