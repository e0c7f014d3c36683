package app.group

import com.galvovel.izurvive.data.api.model.UpdateGroupNameDto
import com.galvovel.izurvive.data.api.model.UpdateWrappedGroupNameDto

/**
 * Suspend call that renames a group through the API and returns the API result.
 *
 * @param repository The GroupRepository instance containing the ginfoApiService.
 * @param groupId The ID of the group to rename.
 * @param groupName The new name for the group.
 */
class RenameGroupLambda(
    private val repository: GroupRepository,
    private val groupId: Long,
    private val groupName: String
) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        // The name goes in two DTO layers. The untyped result is returned as is, and
        // GroupRepository.renameGroup casts it to GroupWrappedDto.
        val dto = UpdateWrappedGroupNameDto(
            UpdateGroupNameDto(groupName)
        )

        return repository.ginfoApiService.renameGroup(groupId, dto)
    }
}
