package app.map

import com.bumptech.glide.d_2
import com.galvovel.izurvive.model.Group
import app.group.CreatePing
import kotlinx.coroutines.flow.FlowCollector

/**
 * With `kind = 0` forwards the enabled groups that pass the check on the user's membership;
 * with any other kind forwards the user's membership in a non-legacy group, or null.
 */
class MembershipFilterFlow(
    private val downstream: FlowCollector<Any?>,
    private val userId: Long?,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The unchecked cast verifies only that value is a List. An element of another
                // type fails later, inside the filters.
                @Suppress("UNCHECKED_CAST")
                val groups = value as List<Group>
                // Disabled groups are dropped before the lookup. When the user is not a member,
                // the found member is null and is still passed to the check.
                downstream.emit(
                    groups
                        .filter { group -> group.enabled }
                        .filter { group -> d_2.w(group.members.find { member -> member.user.id == userId }, CreatePing(group)) }
                )
            }
            else -> {
                // A null group, a legacy group or a null userId emits null instead of skipping the
                // value.
                val group = value as Group?
                downstream.emit(
                    if (group == null || group.isLegacy)
                        null
                    else
                        userId?.let { ownId ->
                            if (group.isLegacy) {
                                null
                            } else {
                                group.members.find { it.user.id == ownId }
                            }
                        }
                )
            }
        }
    }
}
