/*
 * Displays the profile screen's group rows plus an optional login row in a RecyclerView.
 * buildGroupItems builds the list handed to submitList, and getItemViewType maps each item to a
 * layout id. onCreateViewHolder uses that id to pick the holder, and onBindViewHolder fills in
 * group rows. Clicks go through ProfileAdapterCallback objects, which look the item up in
 * currentList and call one of the three constructor callbacks.
 */
package app.profile

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.util.getDisplayName
import app.util.toColor
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemProfileGroupBinding
import com.galvovel.izurvive.databinding.ItemProfileLoginBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MemberRole
import java.util.Locale

class ProfileAdapter(
        val loginCallback: () -> Unit,
        val groupClickCallback: (Group) -> Unit,
        val shareGroupClickCallback: (Group) -> Unit
) : ListAdapter<ProfileItem, MapsViewHolder>(ProfileDiffUtilCallback) {

    var items: List<ProfileItem> = emptyList()
    var selectedGroupId: Long? = null
    var initialized = false

    /**
     * Layout resource ids double as view types, so onCreateViewHolder must match on exactly these
     * ids or it throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ProfileItem.ClassEntry -> R.layout.item_profile_login
            is GroupItem -> R.layout.item_profile_group
        }
    }

    override fun onBindViewHolder(holder: MapsViewHolder, position: Int) {
        // Login rows carry no data, so only group rows are bound.
        when (holder) {
            is LoginViewHolder -> {}
            is GroupViewHolder -> {
                val binding = holder.binding
                val (group, role) = getItem(position) as GroupItem
                binding.groupName.text = group.name
                // Legacy groups show their password in place of a role and get a lock icon at the
                // start. Other groups show the role's display name with no icon.
                binding.groupRole.text = if (!group.isLegacy) {
                    role.getDisplayName(binding.groupRole.context)
                } else {
                    group.password
                }
                binding.groupRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (!group.isLegacy) 0 else R.drawable.ic_outline_lock_12dp,
                        0, 0, 0
                )
                // First character of the name, kept whole for characters outside the BMP
                binding.groupColor.text = String(Character.toChars(group.name.codePointAt(0)))
                        .uppercase(Locale.getDefault())
                // The initial is drawn in white on dark group colors and in black otherwise, so it
                // contrasts with the badge fill set below.
                binding.groupColor.setTextColor(
                        binding.groupColor.context.getColor(
                                if (group.color.isDarkColor()) {
                                    R.color.white
                                } else {
                                    R.color.black
                                }
                        )
                )
                // Assumes the badge background is a GradientDrawable, whose fill is then set to
                // the group's color.
                val backgroundDrawable = binding.groupColor.background as GradientDrawable
                backgroundDrawable.setColor(group.color.toColor())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Each holder gets ProfileAdapterCallback instances whose type code selects the
            // action: 0 for login, 1 for group click and 2 for share.
            R.layout.item_profile_login -> LoginViewHolder(
                    ItemProfileLoginBinding.inflate(inflater, parent, false),
                    ProfileAdapterCallback(this, 0)
            )
            R.layout.item_profile_group -> GroupViewHolder(
                    ItemProfileGroupBinding.inflate(inflater, parent, false),
                    ProfileAdapterCallback(this, 1),
                    ProfileAdapterCallback(this, 2)
            )
            else -> throw IllegalStateException("Unknown viewType $viewType")
        }
    }

    companion object {
        /**
         * Builds the list for submitList. Example: two groups with isUserLoggedIn false gives
         * [GroupItem, GroupItem, ClassEntry]. With true it gives just the two GroupItems.
         */
        fun buildGroupItems(
                groups: List<Group>,
                userId: Long?,
                isUserLoggedIn: Boolean
        ): List<ProfileItem> {
            // listOfNotNull turns the optional login entry into a list of zero or one element, so
            // it can be appended with +.
            val classEntry = listOfNotNull(if (!isUserLoggedIn) ProfileItem.ClassEntry else null)

            val groupItems = groups.map { group ->
                val membership = group.members.find { it.user.id == userId }
                // When no member's user id equals userId, the role falls back to MEMBER. For
                // example, userId 9 against members with ids 3 and 7 gives MEMBER.
                val role = membership?.role ?: MemberRole.MEMBER
                return@map GroupItem(group, role)
            }

            // Group items first, followed by the optional login entry
            return groupItems + classEntry
        }
    }

}
