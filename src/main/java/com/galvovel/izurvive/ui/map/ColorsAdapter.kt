/*
 * Feeds a list of color strings to a popup list and draws each entry as a swatch of that color;
 * setColors replaces the whole list and refreshes the list.
 */
package com.galvovel.izurvive.ui.map

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.galvovel.izurvive.databinding.ItemShapeColorBinding

internal class ColorsAdapter(context: Context) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)
    private var colors: List<String> = emptyList()

    fun setColors(value: List<String>) {
        colors = value
        notifyDataSetChanged()
    }

    override fun getCount(): Int = colors.size
    override fun getItem(position: Int): String = colors[position]
    override fun getItemId(position: Int): Long = colors[position].hashCode().toLong()

    /**
     * A new item view is inflated on every call and the recycled view is ignored; Color.parseColor
     * throws IllegalArgumentException for an unparseable entry.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        return ItemShapeColorBinding.inflate(inflater).apply {
            shapeColorView.setBackgroundColor(Color.parseColor(getItem(position)))
        }.root
    }
}
