/*
 * Feeds a RecyclerView with one of two row kinds, picked once by the constructor used: color
 * swatches or group ban entries. The viewType field, not the value RecyclerView passes in, decides
 * how every row is created and bound. So a given adapter only ever holds one kind of item. For
 * colors, updateSelection rebuilds the submitted list from items and selectedIndex. For bans,
 * mapBans turns bans plus the viewer's membership into items that carry whether admin actions
 * show.
 */
package app.palette

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import actions.ActionHandler
import app.group.GroupAction
import app.group2.GroupBanItem
import app.group2.GroupBanViewHolder
import app.group2.GroupDiffCallback
import app.util3.CommonUtils
import app.util3.ResourceUtils
import callbacks.ItemPositionCallback
import com.bumptech.glide.d_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupBan
import com.galvovel.izurvive.model.Membership
import common.BanItemBinding
import kotlin.jvm.internal.c0_2
import layouts.ItemColorBinding
import util.ViewBindings

/**
 * Items are typed Any because one class serves both row kinds; each constructor passes the diff
 * callback that matches its kind.
 */
class ColorBanAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    @JvmField
    var selectedIndex: Int? = null

    @JvmField
    val viewType: Int

    @JvmField
    val listener: ActionHandler

    @JvmField
    var items: List<Int> = emptyList()

    constructor(listener: ColorSelectionCallback) : super(ColorItemDiffCallback) {
        viewType = 0
        this.listener = listener
    }

    constructor(listener: c0_2) : super(GroupDiffCallback) {
        viewType = 1
        this.listener = listener
    }

    /**
     * Every entry of items becomes an unselected item, and the selected color is added last. For
     * example, items [A, B] with selectedIndex C submits [A off, B off, C on], and a null
     * selectedIndex submits just [A off, B off].
     */
    fun updateSelection() {
        submitList(
            items.map { ColorItem(it, false) } + listOfNotNull(
                selectedIndex?.let {
                    ColorItem(
                        color = it,
                        selected = true,
                    )
                },
            ),
        )
    }

    /**
     * The second parameter is ignored; the branch comes from the viewType field. The color layout
     * is inflated with no parent, while the ban layout is inflated against the group without
     * attaching.
     */
    override fun onCreateViewHolder(group: ViewGroup, position: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(group.context).inflate(app.palette.R.layout.item_color, null, false)
                var id = app.palette.R.id.color_border_iv
                // The border image is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById(id, view) as ImageView? != null) {
                    id = app.palette.R.id.color_iv
                    val colorIv = ViewBindings.findChildViewById(id, view) as ImageView?
                    if (colorIv != null) {
                        id = app.palette.R.id.divider
                        val divider = ViewBindings.findChildViewById(id, view) as MaterialDivider?
                        if (divider != null) {
                            val binding = ItemColorBinding(view as LinearLayout, colorIv, divider, 6)
                            return ColorViewHolder(binding, ItemPositionCallback(27, this))
                        }
                    }
                }
                // id always holds the last ID looked up, so the message names the first required
                // child that was missing.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            else -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.item_group_ban, group, false)
                var id = R.id.reason_tv
                val reasonTv = ViewBindings.findChildViewById(R.id.reason_tv, view) as TextView?
                if (reasonTv != null) {
                    id = R.id.unban_btn
                    val unbanBtn = ViewBindings.findChildViewById(R.id.unban_btn, view) as MaterialButton?
                    if (unbanBtn != null) {
                        id = R.id.username_tv
                        val usernameTv = ViewBindings.findChildViewById(R.id.username_tv, view) as TextView?
                        if (usernameTv != null) {
                            val binding = BanItemBinding(view as ConstraintLayout, reasonTv, unbanBtn, usernameTv, 27)
                            return GroupBanViewHolder(binding, c0_2(11, this))
                        }
                    }
                }
                // As in the color branch, id names the child whose lookup failed.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }

    /**
     * Casts assume the item and holder kinds match viewType, which holds because each constructor
     * fixes one kind for the whole adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val binding = (holder as ColorViewHolder).binding
                val item = getItem(position) as ColorItem
                (binding.colorIv as ImageView).imageTintList = ColorStateList.valueOf(item.color)
                // A selected swatch cannot be clicked again and shows its divider; unselected
                // swatches hide it completely with GONE.
                val selected = item.selected
                (binding.colorIv as ImageView).isClickable = !selected
                (binding.divider as MaterialDivider).visibility = if (selected) View.VISIBLE else View.GONE
            }
            else -> {
                val binding = (holder as GroupBanViewHolder).binding
                val groupBan = (getItem(position) as GroupBanItem).groupBan
                val showAdminActions = (getItem(position) as GroupBanItem).showAdminActions
                val usernameTv = binding.usernameTv as TextView
                val user = groupBan.user
                val context = (binding.usernameTv as TextView).context
                // The username is formatted using the theme's secondary text color, resolved from
                // the row's own context.
                usernameTv.text = CommonUtils.formatUserName(
                    user,
                    ResourceUtils.resolveColorAttr(context, android.R.attr.textColorSecondary),
                )
                (binding.reasonTv as TextView).text = groupBan.reason
                // The unban button shows only when the item was built with admin actions allowed.
                ResourceUtils.setVisible(binding.unbanBtn as MaterialButton, showAdminActions)
            }
        }
    }

    companion object {
        @JvmStatic
        fun mapBans(
            list: List<GroupBan>,
            membership: Membership,
        ): ArrayList<GroupBanItem> = arrayListOf<GroupBanItem>().apply {
            // The items keep the bans' order, and an empty list gives an empty ArrayList. The
            // permission check runs once per ban with the same membership, so every item gets the
            // same flag.
            list.mapTo(this) {
                GroupBanItem(
                    groupBan = it,
                    showAdminActions = d_2.w(membership, GroupAction.ManageBansAction),
                )
            }
        }
    }
}
