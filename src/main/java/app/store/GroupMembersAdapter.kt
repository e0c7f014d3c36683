/*
 * Shows a group's members in a RecyclerView, one row per MembershipItem, with rows diffed by
 * MembershipDiffCallback. The four action callbacks given to the constructor are handed to each
 * MembershipViewHolder when it is created. Binding sets only the row's text, colors and typeface,
 * and whether the overflow icon shows.
 */
package app.store

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.generated.MembershipDiffCallback
import app.generated.MembershipItem
import app.generated.MembershipViewHolder
import app.util3.CommonUtils
import app.util3.ResourceUtils
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemGroupMemberBinding
import com.galvovel.izurvive.model.Membership
import graphics.ColorHelper

class GroupMembersAdapter : ListAdapter<MembershipItem, MembershipViewHolder> {

    private val onChangeRole: (MembershipItem) -> Unit
    private val onPremiumRequired: () -> Unit
    private val onKick: (MembershipItem) -> Unit
    private val onBan: (MembershipItem) -> Unit

    var members: List<Membership>

    constructor(
            onChangeRole: (MembershipItem) -> Unit,
            onPremiumRequired: () -> Unit,
            onKick: (MembershipItem) -> Unit,
            onBan: (MembershipItem) -> Unit) : super(MembershipDiffCallback) {
        this.onChangeRole = onChangeRole
        this.onPremiumRequired = onPremiumRequired
        this.onKick = onKick
        this.onBan = onBan
        this.members = emptyList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembershipViewHolder {
        val binding = ItemGroupMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each callback is wrapped in a lambda that forwards to the function stored in this
        // adapter, so every holder reaches the same four handlers whichever position it later
        // shows.
        return MembershipViewHolder(
                binding,
                { onChangeRole(it) },
                { onPremiumRequired() },
                { onKick(it) },
                { onBan(it) })
    }

    override fun onBindViewHolder(holder: MembershipViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        val membership = item.membership
        // Holders are reused for other positions, so the item must be replaced on every bind or
        // the holder would keep the previous row's item.
        holder.item = item

        // The current user's own row is shown in bold.
        val style = if (item.isThisUser) Typeface.BOLD else Typeface.NORMAL
        // This color is passed into formatUsername for the username text, while setTextColor below
        // sets the view's base color separately; the current user gets the theme's primary color
        // at reduced alpha, everyone else the secondary text color.
        val usernameColor = if (item.isThisUser) {
            // 179 of 255 is about 70% opacity.
            ColorHelper.withAlpha(CommonUtils.resolveColor(binding.usernameTv.context, R.attr.colorPrimary), 179)
        } else {
            CommonUtils.resolveColor(binding.usernameTv.context, android.R.attr.textColorSecondary)
        }

        binding.usernameTv.text = ResourceUtils.formatUsername(membership.user, usernameColor)
        // The base color follows the same split: primary color for the current user, primary text
        // color for others.
        binding.usernameTv.setTextColor(CommonUtils.resolveColor(binding.usernameTv.context,
                if (item.isThisUser) R.attr.colorPrimary else android.R.attr.textColorPrimary))
        binding.usernameTv.setTypeface(null, style)

        binding.roleTv.text = ResourceUtils.roleName(membership.role, binding.roleTv.context)
        binding.roleTv.setTextColor(CommonUtils.resolveColor(binding.roleTv.context,
                if (!item.isThisUser) android.R.attr.textColorPrimary else R.attr.colorPrimary))
        binding.roleTv.setTypeface(null, style)

        // The icon shows if any one of change role, kick or ban is allowed; a row with all three
        // false has it hidden.
        CommonUtils.setVisible(binding.moreIv, item.showChangeRole || item.showKick || item.showBan)
    }
}
