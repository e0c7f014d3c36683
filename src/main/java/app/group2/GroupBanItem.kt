/*
 * Pairs a group ban with whether its row shows admin actions.
 */
package app.group2

import com.galvovel.izurvive.model.GroupBan

data class GroupBanItem(
    val groupBan: GroupBan,
    val showAdminActions: Boolean
)
