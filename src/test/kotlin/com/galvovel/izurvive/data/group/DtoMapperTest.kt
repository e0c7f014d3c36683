/*
 * Checks that a group parsed with Gson from server JSON maps onto the app's group model. It also
 * checks that each member role code means the same role to the database column adapter and to the
 * server membership mapping. The first test builds the DTO from the inline JSON, and the second
 * loops over every MemberRole.
 */
package com.galvovel.izurvive.data.group

import com.galvovel.izurvive.data.api.model.GroupDto
import com.galvovel.izurvive.data.api.model.GroupInviteDto
import com.galvovel.izurvive.data.api.model.MembershipDto
import com.galvovel.izurvive.data.api.model.UserDto
import com.galvovel.izurvive.data.database.adapter.MembershipRoleColumnAdapter
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.GroupInvite
import com.galvovel.izurvive.model.MemberRole
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class DtoMapperTest {

    private val groupJson = """{"id": 3, "name": "Coast", "legacy": false, "marker_create_permissions": 0,
        "marker_edit_permissions": 1,
        "members": [{"id": 10, "role": 1, "user": {"id": 7, "username": "rider", "tag": "0042"}},
                    {"id": 11, "role": 0, "user": {"id": 8, "username": "walker", "tag": "0007"}}],
        "invites": [{"token": "inv-1", "default_membership_role": 0}]}"""

    @Test
    fun `a group from the server keeps its roles, invites and the given colour`() {
        val dto = Gson().fromJson(groupJson, GroupDto::class.java)
        // The JSON key marker_edit_permissions reaches the DTO's markerEditPermission field, which
        // is confirmed before mapping.
        assertEquals(1, dto.markerEditPermission)

        val group = dto.toGroup(true, GroupColor.DEFAULT_COLOR)

        assertEquals(3L, group.id)
        assertNull(group.password)
        assertFalse(group.isLegacy)
        // Here role 1 maps to OWNER and role 0 to MEMBER, and member order follows the JSON array.
        assertEquals(listOf(MemberRole.OWNER, MemberRole.MEMBER), group.members.map { it.role })
        assertEquals(listOf("rider", "walker"), group.members.map { it.user.username })
        assertEquals(listOf(GroupInvite("inv-1", MemberRole.MEMBER)), group.invites)
        assertEquals(GroupColor.DEFAULT_COLOR, group.color)
    }

    @Test
    fun `member role codes are the same on the wire and in the database`() {
        val adapter = MembershipRoleColumnAdapter()
        for (role in MemberRole.values()) {
            val code = adapter.encode(role)
            assertEquals(role, adapter.decode(code))
            // The encoded column value is turned into the Int the server sends, so both paths
            // decode the same number.
            val member = MembershipDto(1, code.toInt(), UserDto(1, "a", "b")).toMembership()
            assertEquals(role, member.role)
        }
    }
}
