/*
 * Screen state: the loaded group and its non-owner members, null before loading.
 */
package app.group.ownership

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership

data class UIState(
    val group: Group?,
    val viableMembers: List<Membership>?,
)
