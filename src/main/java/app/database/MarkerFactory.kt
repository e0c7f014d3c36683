/*
 * Turns one 18-column row describing a shape, its group and its creator into a ShapeMarker. The
 * group columns become a Group with empty member and invite lists. The creator columns go through
 * l_2.P0, and the LatLng coordinates become osmdroid GeoPoints. The table argument is neither
 * stored nor read.
 */
package app.database

import androidx.fragment.app.l_2
import app.coroutine.ColorUtils
import app.shape.ShapeStyleEntity
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.LatLng
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.ShapeMarker
import org.osmdroid.util.GeoPoint

// kind 0 builds polygon markers, any other kind builds polyline markers
class MarkerFactory(table: l_2, private val kind: Int) : Function18<Long, Long, Long?, Long, String?, String?, Any, Any, Long?, String?, String?, Any, Any, Any, MemberRole?, Long?, String?, String?, ShapeMarker> { override operator fun invoke(polyline: Long, groupId: Long, creatorMembershipId: Long?, mapId: Long, name: String?, note: String?, style: Any, coordinates: Any, groupId_1: Long?, group: String?, group_password: String?, group_legacy: Any, group_enabled: Any, group_color: Any, creator: MemberRole?, id: Long?, username: String?, tag: String?): ShapeMarker { return when (kind) {
               0 -> {
                  // Stroke and fill colors pass through ColorUtils.toHexColor. A null stroke falls
                  // back to "#9E9E9E" and a null fill to "#00000000". style must be a
                  // ShapeStyleEntity and coordinates a List<LatLng>, or the casts throw.
                  return PolygonMarker(polyline, 
                  Group(groupId, group, group_password, group_legacy as Boolean, emptyList(), emptyList(), group_enabled as Boolean, group_color as GroupColor), 
                  mapId, 
                  l_2.P0(creatorMembershipId, creator, id, username, tag), 
                   name, note,
                  (style as ShapeStyleEntity).strokeColor?.let { ColorUtils.toHexColor(it) } ?: "#9E9E9E", 
                  style.fillColor?.let { ColorUtils.toHexColor(it) } ?: "#00000000", 
                  (coordinates as List<LatLng>).map { GeoPoint(it.lat, it.lng) })
               }
               else -> {
                  // Same mapping as the polygon branch but with no fill color, so only the
                  // "#9E9E9E" stroke fallback applies.
                  return PolylineMarker(polyline, 
                  Group(groupId, group, group_password, group_legacy as Boolean, emptyList(), emptyList(), group_enabled as Boolean, group_color as GroupColor), 
                  mapId, 
                  l_2.P0(creatorMembershipId, creator, id, username, tag), 
                   name, note,
                  (style as ShapeStyleEntity).strokeColor?.let { ColorUtils.toHexColor(it) } ?: "#9E9E9E", 
                  (coordinates as List<LatLng>).map { GeoPoint(it.lat, it.lng) })
               }
             }
           }
  }
