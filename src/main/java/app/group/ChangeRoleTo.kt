/*
 * Data class holding one MemberRole, built on c_2 with argument 7.
 */
package app.group

import com.bumptech.glide.c_2
import com.galvovel.izurvive.model.MemberRole

data class ChangeRoleTo(
    val role: MemberRole
) : c_2(7)
