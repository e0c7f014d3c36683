/*
 * Lists marker choices in one of two modes fixed at construction. Mode 0 shows Group rows with a
 * colored initial badge and a name, and mode 1 shows PositionMarkerType rows with an icon and a
 * name string resource. The public constructors choose the mode, and callers must fill the untyped
 * items list with the type that matches it. onCreateViewHolder inflates and validates the row
 * layout for the mode and gives each holder a c0_2 built with this adapter. onBindViewHolder casts
 * both holder and item according to the same mode.
 */
package app.ui.markers

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.PositionMarkerType

import app.action.ActionHandler
import app.session.SessionHolder
import app.util3.toColorInt
import app.views.Views

import java.util.Locale

import kotlin.jvm.internal.c0_2

class MarkerGroupAdapter private constructor(
    val mode: Int,
    val clickListener: ActionHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Elements must be Group in mode 0 and PositionMarkerType otherwise, or binding fails with
     * ClassCastException. Assigning a new list sends no notification, so callers must trigger the
     * refresh themselves.
     */
    var items: List<Any> = listOf()

    constructor(
        clickListener: MarkerEditCallback,
    ) : this(0, clickListener)

    // Position marker type variant; the byte only selects this constructor
    constructor(
        clickListener: MarkerEditCallback,
        typeMarker: Byte,
    ) : this(1, clickListener)

    override fun getItemCount(): Int {
        // Both modes count the same list.
        return when (mode) {
            0 -> items.size
            else -> items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                holder as GroupViewHolder
                val item = items[position] as Group
                val iconView = holder.binding.extra as TextView
                // Takes the whole first code point, so a name starting with an emoji still yields
                // one complete character. Locale.ROOT keeps the uppercasing independent of the
                // device locale, so "alpha" shows "A". An empty name makes codePointAt throw.
                iconView.text =
                    String(Character.toChars(item.name.codePointAt(0))).uppercase(Locale.ROOT)
                iconView.setTextColor(
                    when {
                        // Dark group colors get white text and light ones get black, so the
                        // initial stays readable on its badge.
                        item.color.isDarkColor -> iconView.context.getColor(R.color.white)
                        else -> iconView.context.getColor(R.color.black)
                    }
                )
                // The badge background must be a GradientDrawable, otherwise the cast throws. Its
                // fill is set to the group color.
                val drawable = (iconView.background as GradientDrawable)
                drawable.setColor(item.color.toColorInt())
                (holder.binding.store as TextView).text = item.name
            }

            else -> {
                holder as PositionTypeViewHolder
                val item = items[position] as PositionMarkerType
                (holder.binding.extra as ImageView).setImageResource(item.drawableResId)
                (holder.binding.store as TextView).setText(item.nameResId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (mode) {
            0 -> {
                val itemView = inflater.inflate(R.layout.item_marker_group, parent, false)
                // missingId tracks the earliest absent required view: it starts at the icon and
                // moves to the name once the icon is found, so the exception names the first
                // missing one.
                var missingId = R.id.icon_tv
                val iconView = Views.findChildViewById(R.id.icon_tv, itemView) as TextView?
                var nameView: TextView? = null
                if (iconView != null) {
                    missingId = R.id.name_tv
                    nameView = Views.findChildViewById(R.id.name_tv, itemView) as TextView?
                }
                if (iconView == null || nameView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                    )
                }
                // The trailing SessionHolder argument and the first c0_2 argument are 13 and 6
                // here, and 14 and 8 for position-type rows.
                val itemBinding = SessionHolder(itemView as LinearLayout, iconView, nameView, 13)
                GroupViewHolder(itemBinding, c0_2(6, this))
            }

            else -> {
                val itemView = inflater.inflate(R.layout.item_marker_position_type, parent, false)
                var missingId = R.id.icon_iv
                val iconView = Views.findChildViewById(R.id.icon_iv, itemView) as ImageView?
                var typeView: TextView? = null
                if (iconView != null) {
                    missingId = R.id.type_tv
                    typeView = Views.findChildViewById(R.id.type_tv, itemView) as TextView?
                }
                if (iconView == null || typeView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                    )
                }
                val itemBinding = SessionHolder(itemView as LinearLayout, iconView, typeView, 14)
                PositionTypeViewHolder(itemBinding, c0_2(8, this))
            }
        }
        return view
    }
}
