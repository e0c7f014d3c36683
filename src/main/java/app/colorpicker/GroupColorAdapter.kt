/*
 * Lists every GroupColor as a swatch in a RecyclerView and highlights the one equal to
 * selectedColor. onCreateViewHolder inflates the item layout and wraps its four required views in
 * a binding. onBindViewHolder draws each swatch from that binding: a pale fill with a colored
 * outline, plus a solid dot and a check mark shown only for the selected color.
 */
package app.colorpicker

import a.a_2
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import callback.ItemPositionCallback
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import app.ui.binding.MapOverlayBinding
import kotlin.enums.EnumEntries
import app.util3.ResourceUtils

class GroupColorAdapter(
    groupColors: EnumEntries<GroupColor>,
    var selectedColor: GroupColor,
    val onColorSelected: Function2<GroupColor, GroupColor, Unit>
) :
    RecyclerView.Adapter<ItemHolder>() {

    val groupColors: List<GroupColor> = groupColors

    init {
        // Stable ids are the positions, which holds because the color list never changes after
        // construction.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = groupColors.size

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) = with(holder.binding) {
        val color = groupColors[position]
        val isSelected = color == selectedColor
        holder.selected = isSelected
        val colorInt = ResourceUtils.toColorInt(color)
        val selectedImage = selectedIv as ImageView
        // mutate() gives this item its own drawable state, so changing the stroke and fill does
        // not leak into other views inflated from the same background resource.
        val fillDrawable = fillColorView.background.mutate() as GradientDrawable
        fillDrawable.setStroke(3, colorInt)
        // Fill with the group color blended 80% toward white
        val red = Color.red(colorInt).toDouble()
        val colorShare = 1 - 0.8
        val maxChannel = 255.0
        val green = ((Color.green(colorInt) * colorShare / maxChannel + 0.8) * maxChannel).toInt()
        val blue = Color.blue(colorInt)
        fillDrawable.setColor(
            Color.argb(
                Color.alpha(colorInt),
                ((red * colorShare / maxChannel + 0.8) * maxChannel).toInt(),
                green,
                ((blue * colorShare / maxChannel + 0.8) * maxChannel).toInt()
            )
        )
        menuColorView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        (menuColorView.background as GradientDrawable).setColor(colorInt)
        selectedImage.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        // The check mark is tinted white on dark colors and black on light ones so it stays
        // visible over the selected dot.
        selectedImage.setColorFilter(
            if (color.isDarkColor) {
                selectedImage.context.getColor(R.color.white)
            } else {
                selectedImage.context.getColor(R.color.black)
            },
            PorterDuff.Mode.SRC_ATOP
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_color, parent, false)
        // missingId is set before each lookup, so the exception below names the first required
        // view that was not found.
        var missingId = R.id.container_view
        val containerView = a_2.v(R.id.container_view, view) as FrameLayout?
        if (containerView != null) {
            missingId = R.id.fill_color_view
            val fillColorView = a_2.v(R.id.fill_color_view, view)
            if (fillColorView != null) {
                missingId = R.id.menu_color_view
                val menuColorView = a_2.v(R.id.menu_color_view, view)
                if (menuColorView != null) {
                    missingId = R.id.selected_iv
                    val selectedIv = a_2.v(R.id.selected_iv, view) as ImageView?
                    if (selectedIv != null) {
                        val itemBinding = MapOverlayBinding(
                            view as FrameLayout,
                            containerView,
                            fillColorView,
                            menuColorView,
                            selectedIv,
                            3
                        )
                        return ItemHolder(itemBinding, ItemPositionCallback(3, this))
                    }
                }
            }
        }
        // Reached when any of the four views is absent, since the binding cannot be built without
        // them.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
