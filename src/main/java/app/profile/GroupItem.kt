/*
 * Pairs a group with the current user's role in it, forming one profile list row.
 */
package app.profile

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MemberRole

data class GroupItem(
        val group: Group,
        val memberRole: MemberRole
) : ProfileItem()
