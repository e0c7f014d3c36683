/*
 * Immutable record of a circle marker being edited, holding its group, creator, edit permission,
 * optional name and note, and stroke and fill colors as strings.
 */
package app.mapedit

import app.coroutine.ColorUtils
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership
import org.osmdroid.util.GeoPoint

/**
 * The id, center coordinate and radius may all be null, so any reader must handle each absence.
 */
data class EditCircleMarker(
    override val id: Long?,
    override val tempId: Long,
    override val group: Group,
    val mapNotaId: Long,
    override val creatorMembership: Membership?,
    override val isPermittedToEditMarker: Boolean,
    val name: String?,
    val note: String?,
    override val hasNote: Boolean,
    val coordinate: GeoPoint?,
    val radius: Double?,
    val strokeColor: String,
    val fillColor: String
): ColorUtils()
