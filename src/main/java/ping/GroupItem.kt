/*
 * Wraps a Group as one list entry for PingGroupsAdapter.
 */
package ping

import com.galvovel.izurvive.model.Group

data class GroupItem(
    val group: Group
)
