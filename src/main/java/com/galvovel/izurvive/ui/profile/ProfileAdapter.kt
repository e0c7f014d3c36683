/*
 * Turns a list of groups into RecyclerView rows: an optional login row followed by one row per
 * group. Each group row shows the name, the viewer's role (or, for legacy groups, the password
 * with a lock icon) and a colored initial badge. Setting groups, showLoginItem or currentUserId
 * rebuilds the whole list from all three values and passes it to submitList, where ProfileItemDiff
 * matches rows by group id. View types are layout ids, and holders report clicks by position,
 * which the adapter maps back to a Group before calling the constructor callbacks.
 */
package com.galvovel.izurvive.ui.profile

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemProfileGroupBinding
import com.galvovel.izurvive.databinding.ItemProfileLoginBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.ui.util.getRoleLabel
import com.galvovel.izurvive.ui.util.toColorInt
import java.util.Locale

class ProfileAdapter(
    private val loginClick: () -> Unit,
    private val groupClick: (Group) -> Unit,
    private val shareGroupClick: (Group) -> Unit,
) : ListAdapter<ProfileAdapter.ProfileItem, ProfileAdapter.ProfileViewHolder>(ProfileItemDiff) {

    //region Data
    var groups: List<Group> = emptyList()
        set(value) {
            field = value
            // The other two properties are read at their current values, so callers can set
            // groups, currentUserId and showLoginItem in any order; each set submits a complete
            // list.
            val items = buildItems(value, currentUserId, showLoginItem)
            submitList(items)
        }

    var showLoginItem: Boolean = false
        set(value) {
            field = value
            submitList(buildItems(groups, currentUserId, value))
        }

    var currentUserId: Long? = null
        set(value) {
            field = value
            submitList(buildItems(groups, value, showLoginItem))
        }

    /**
     * When shown, the login row is always first, so group rows start at position 1 in that case
     * and at position 0 otherwise.
     */
    private fun buildItems(
        groups: List<Group>,
        userId: Long?,
        showLogin: Boolean
    ): List<ProfileItem> {
        val loginItems: List<ProfileItem> =
            listOfNotNull(if (showLogin) ProfileItem.LoginItem else null)
        val groupItems: List<ProfileItem> = groups.map { group ->
            val member = group.members.firstOrNull { it.user.id == userId }
            ProfileItem.GroupItem(group, member?.role ?: MemberRole.MEMBER)
        }

        return loginItems + groupItems
    }
    //endregion

    //region Binding
    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        // Login rows carry no per-item data, so nothing is bound. The cast below holds because
        // getItemViewType maps only GroupItem positions to the group layout.
        if (holder is ProfileViewHolder.LoginViewHolder) return
        if (holder !is ProfileViewHolder.GroupViewHolder) return

        with(holder.binding) {
            val item = getItem(position) as ProfileItem.GroupItem
            val group = item.group
            val myRole = item.memberRole

            groupName.text = group.name
            // Non-legacy groups show the viewer's role label; legacy groups show the group's
            // password text instead, marked by the lock drawable set below.
            groupRole.text = when (group.isLegacy) {
                false -> myRole.getRoleLabel(groupRole.context)
                else -> group.password
            }

            // Passing 0 clears the start drawable, which matters because a recycled view may still
            // carry a previous legacy group's lock.
            groupRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (group.isLegacy) R.drawable.ic_outline_lock_12dp else 0,
                0,
                0,
                0
            )
            // Takes the first full code point rather than the first char, so a name starting with
            // a surrogate pair still yields a whole character; for example, "alpha" shows "A".
            groupColor.text = String(Character.toChars(group.name.codePointAt(0))).uppercase(Locale.getDefault())
            // The badge text contrasts with its fill: white on dark group colors, black otherwise.
            groupColor.setTextColor(
                ContextCompat.getColor(
                    groupColor.context,
                    if (group.color.isDarkColor) R.color.white else R.color.black
                )
            )

            // The badge background is cast to GradientDrawable so setColor can recolor it on every
            // bind.
            val background = groupColor.background as GradientDrawable

            background.setColor(group.color.toColorInt())
        }
    }
    //endregion

    //region ViewHolders
    sealed class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        data class LoginViewHolder(
            val binding: ItemProfileLoginBinding,
            val loginClick: (Int) -> Unit
        ) : ProfileViewHolder(binding.root) {

            init {
                binding.loginBtn.setOnClickListener(this::handleLoginClick)
            }

            private fun handleLoginClick(view: View) {
                // bindingAdapterPosition is read at click time, so it reflects moves since binding
                // and may be RecyclerView.NO_POSITION. The adapter's login callback ignores it.
                loginClick(bindingAdapterPosition)
            }
        }

        data class GroupViewHolder(
            val binding: ItemProfileGroupBinding,
            val groupClick: (Int) -> Unit,
            val shareGroupClick: (Int) -> Unit
        ) : ProfileViewHolder(binding.root) {

            init {
                binding.root.setOnClickListener(this::handleGroupClick)
                binding.shareIv.setOnClickListener(this::handleShareGroupClick)
            }

            private fun handleGroupClick(view: View) {
                // The adapter's lambdas drop clicks whose position is NO_POSITION before looking
                // up the group.
                groupClick(bindingAdapterPosition)
            }

            private fun handleShareGroupClick(view: View) {
                shareGroupClick(bindingAdapterPosition)
            }
        }
    }
    //endregion

    //region Creation / diff
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType values are the layout ids returned by getItemViewType, so each branch here must
        // match one there; any other value fails immediately through error.
        return when (viewType) {
            R.layout.item_profile_group -> {
                val binding = ItemProfileGroupBinding.inflate(layoutInflater, parent, false)
                ProfileViewHolder.GroupViewHolder(
                    binding,
                    groupClick = { position ->
                        if (position != RecyclerView.NO_POSITION) {
                            // getItem is read when the click happens, so the current list decides
                            // which Group is reported, even if the list changed after binding.
                            groupClick((getItem(position) as ProfileItem.GroupItem).group)
                        }
                    },
                    shareGroupClick = { position ->
                        if (position != RecyclerView.NO_POSITION) {
                            shareGroupClick((getItem(position) as ProfileItem.GroupItem).group)
                        }
                    }
                )
            }

            R.layout.item_profile_login -> {
                val binding = ItemProfileLoginBinding.inflate(layoutInflater, parent, false)
                ProfileViewHolder.LoginViewHolder(
                    binding,
                    loginClick = { loginClick() }
                )
            }

            else -> error("Unknown viewType $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ProfileItem.LoginItem -> R.layout.item_profile_login
            is ProfileItem.GroupItem -> R.layout.item_profile_group
        }
    }
    //endregion

    //region Data models
    sealed class ProfileItem {
        /**
         * A singleton, so any two login entries are equal, which areContentsTheSame relies on.
         */
        object LoginItem : ProfileItem()
        data class GroupItem(
            val group: Group,
            val memberRole: MemberRole,
        ) : ProfileItem()
    }
    //endregion

    //region DiffUtil
    object ProfileItemDiff : DiffUtil.ItemCallback<ProfileItem>() {
        /**
         * Uses data-class equality, so a GroupItem counts as changed when its Group or the
         * viewer's role differs, and DiffUtil then rebinds that row.
         */
        override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean =
            oldItem == newItem

        /**
         * The login row matches only itself and group rows match by group id, so a renamed group
         * updates in place instead of being removed and reinserted; mixed types never match.
         */
        override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean =
            when {
                oldItem is ProfileItem.LoginItem && newItem is ProfileItem.LoginItem -> true
                oldItem is ProfileItem.GroupItem && newItem is ProfileItem.GroupItem ->
                    oldItem.group.id == newItem.group.id

                else -> false
            }
    }
    //endregion
}
