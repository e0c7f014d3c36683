/*
 * Shows marker color cells followed by one trailing "more" cell. Callers set colors and showMore
 * and then call buildItems, because item count, view type and binding all read only displayItems.
 * View types are the layout resource IDs themselves. onCreateViewHolder inflates the layout that
 * the type names and checks it. onBindViewHolder then casts the item to match the holder kind.
 */
package app.ui.markers

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.galvovel.izurvive.R

import app.map.LambdaDispatcher
import app.ui.binding.ImageFrameBinding
import app.util3.setVisible
import app.views.Views

class MarkerColorAdapter(
    val colorListener: MarkerEditCallback,
    val clickListener: LambdaDispatcher,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var showMore: Boolean = false
    var colors: List<String> = listOf()

    var displayItems: List<MarkerItem> = emptyList()

    // One item per color, followed by the trailing "more" item
    fun buildItems() {
        // For colors ["#FF0000", "#00FF00"] this gives three items: two ColorItems, then a
        // MoreItem built from showMore. An empty colors list still leaves the single MoreItem.
        // notifyDataSetChanged redraws every cell rather than diffing.
        val allItems: List<MarkerItem> = colors.map { ColorItem(it) } + MoreItem(showMore)
        displayItems = allItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (displayItems[position]) {
            is ColorItem -> R.layout.item_marker_color
            is MoreItem -> R.layout.item_marker_color_more
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ColorViewHolder -> {
                val item = displayItems[position] as ColorItem
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // every entry in colors must be a valid color string such as "#RRGGBB".
                holder.binding.imageView.imageTintList = ColorStateList.valueOf(Color.parseColor(item.color))
            }

            is MoreViewHolder -> {
                val item = displayItems[position] as MoreItem
                // The lock image is visible only while the item's isEntitledPremium flag is false.
                holder.binding.imageView.setVisible(item.isEntitledPremium.not())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            R.layout.item_marker_color -> {
                val itemView = inflater.inflate(R.layout.item_marker_color, parent, false)
                // missingId names the first required view not yet found, so the exception reports
                // it. It starts at the border view and moves to the color view once the border
                // exists. Only the color view is kept for binding.
                var missingId = R.id.color_border_iv
                var colorView: ImageView? = null
                if (Views.findChildViewById(R.id.color_border_iv, itemView) as ImageView? != null) {
                    missingId = R.id.color_iv
                    colorView = Views.findChildViewById(R.id.color_iv, itemView) as ImageView?
                }
                if (colorView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                    )
                }
                // The trailing ImageFrameBinding argument and the ColorItemClickHandler index are
                // 0 here and 1 for the more cell. Both handlers receive this adapter.
                ColorViewHolder(ImageFrameBinding(itemView as FrameLayout, colorView, 0), ColorItemClickHandler(this, 0))
            }

            R.layout.item_marker_color_more -> {
                val itemView = inflater.inflate(R.layout.item_marker_color_more, parent, false)
                val lockedView = Views.findChildViewById(R.id.locked_iv, itemView) as ImageView?
                if (lockedView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.resources.getResourceName(R.id.locked_iv)
                    )
                }
                MoreViewHolder(ImageFrameBinding(itemView as FrameLayout, lockedView, 1), ColorItemClickHandler(this, 1))
            }

            else -> {
                // Reached only for a view type that getItemViewType never returns.
                error("ViewType $viewType not supported")
            }
        }
        return view
    }
}
