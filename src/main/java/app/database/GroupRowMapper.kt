/*
 * Turns one group-details row into a GroupWithDetails by casting legacy and enabled to Boolean and
 * color to GroupColor. Both kind branches build the same object, and a column holding another type
 * throws ClassCastException.
 */
package app.database

import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole

class GroupRowMapper(private val kind: Int) : Function13<Long, String?, String?, Any, Any, Any, Long?, MemberRole?, Long?, String?, String?, String?, MemberRole?, GroupWithDetails> { override operator fun invoke(id: Long, name: String?, password: String?, legacy: Any, enabled: Any, color: Any, id_: Long?, role: MemberRole?, id__: Long?, name_: String?, tag: String?, token: String?, role_: MemberRole?): GroupWithDetails { return when (kind) {
               0 -> {
                  return GroupWithDetails(id, name, password, legacy as Boolean, enabled as Boolean, color as GroupColor, id_, role, id__, name_, tag, token, role_)
               }
               else -> {
                  return GroupWithDetails(id, name, password, legacy as Boolean, enabled as Boolean, color as GroupColor, id_, role, id__, name_, tag, token, role_)
               }
             }
           }
  }
