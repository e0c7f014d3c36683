/*
 * Suspend function object that runs one of three group API calls on the repository's
 * ginfoApiService, using the group and membership IDs fixed at construction.
 */
package app.group

import com.galvovel.izurvive.data.api.model.TransferGroupOwnershipDto

class GroupCallLambda(
    private val repository: GroupRepository,
    private val groupId: Long,
    private val membershipId: Long,
    private val kind: Int
) : suspend () -> Any? {

    // kind picks which group API call runs; its result is handed back to the caller
    override suspend operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                repository.ginfoApiService.banMember(groupId, membershipId)
            }
            1 -> {
                // This call sends the membership ID in a DTO body instead of as a bare argument.
                val dto = TransferGroupOwnershipDto(membershipId)
                repository.ginfoApiService.transferOwnership(groupId, dto)
            }
            else -> {
                // Any kind other than 0 or 1, including negatives, reaches this call.
                repository.ginfoApiService.deleteGroupBan(groupId, membershipId)
            }
        }
    }
}
