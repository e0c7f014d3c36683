/*
 * Supplies the group picker spinner. Each Group appears as a round badge filled with the group's
 * color and holding the first letter of its name, and the open dropdown adds the full name beside
 * that badge. updateGroups replaces the list wholesale, and both view methods read the current
 * item by position from the ArrayAdapter's backing list.
 */
package com.galvovel.izurvive.ui.map.newmarker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.ui.util.toColorInt
import java.util.Locale

class GroupSpinnerAdapter(
    context: Context,
) : ArrayAdapter<Group>(context, 0) {

    /**
     * Replaces every group at once, so the spinner always shows exactly the list passed last.
     */
    fun updateGroups(groups: List<Group>) {
        clear()
        addAll(groups)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given, whereas the dropdown method below inflates a fresh
        // row every time.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_group_icon, parent, false)
        val group = getItem(position)!!

        view.findViewById<TextView>(R.id.group_icon).apply {
            text = group.name.substring(0, 1).uppercase(Locale.getDefault())

            // Picks white or black lettering so the letter stays readable against the badge color.
            if (group.color.isDarkColor) {
                setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.black))
            }

            (background as GradientDrawable).setColor(group.color.toColorInt())
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.spinner_dropdown_group_icon, parent, false)
        val group = getItem(position)!!

        view.findViewById<TextView>(R.id.group_icon).apply {
            text = group.name.substring(0, 1).uppercase(Locale.getDefault())

            if (group.color.isDarkColor) {
                setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.black))
            }

            (background as GradientDrawable).setColor(group.color.toColorInt())
        }

        view.findViewById<TextView>(R.id.group_name).text = group.name

        return view
    }
}
