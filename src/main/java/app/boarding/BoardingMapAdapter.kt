/*
 * Shows a list of header, section and map rows in one RecyclerView. Each row's view type is the
 * ordinal of its validator, and onCreateViewHolder turns ordinals 0, 1 and 2 into header, section
 * and map holders. onBindViewHolder then works out the row kind from the holder class and casts
 * the item to match. A map row shows the map's name, topography type and preview, and uses its
 * MapStatus to pick the dimming, the progress ring, the percentage text and the downloaded icon.
 */
package app.boarding

import android.graphics.LightingColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.t3
import androidx.recyclerview.widget.ListAdapter
import app.listeners.ItemPositionCallback
import app.ui.binding.NutritionValueBinding
import app.util3.ResourceUtils
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapStatus

public class BoardingMapAdapter
public constructor(val listener: ItemPositionCallback) :
    ListAdapter<ValidationReport, BaseViewHolder>(ItemDiffCallback.DEFAULT) {
    // This ordinal must stay in step with the 0, 1 and 2 checked in onCreateViewHolder and in
    // MapSpanSizeLookup. A new validator value would hit the unknown viewType exception.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as ValidationReport
        return item.validator.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Header rows are filled in when they are inflated, so binding has nothing to update.
        if (holder is ItemViewHolder) {
            return
        }

        if (holder is StateWrapper) {
            val binding = holder.binding
            val section = getItem(position) as SectionItem
            val category = section.category
            binding.unitView.text =
                category.getDisplayName(binding.unitView.getContext())
            return
        }

        if (holder !is SectionViewHolder) {
            return
        }

        // The item cast relies on the view type. Only map items get SectionViewHolder, so a wrong
        // item type here would throw ClassCastException.
        val viewHolder = holder
        val item = getItem(position) as MapStateItem
        val map = item.map.map
        val item1 = getItem(position) as MapStateItem
        val status = item1.map.status

        val binding: t3 = viewHolder.binding
        val titleTv = binding.h_3 as TextView
        val mapImageIv = binding.f as ImageView
        val progressTv = binding.e as TextView

        titleTv.text = map.name
        (binding.i_2 as TextView).text = ResourceUtils.getTopographyTypeName(map.type)
        mapImageIv.setImageResource(ResourceUtils.getPreviewDrawableId(map, holder.itemView.getContext()))

        // Maps that are downloaded or still downloading are darkened. The multiply colour scales
        // each RGB channel by 0x44/0xFF, so a channel of 255 becomes 68.
        val isFinished: Boolean = status is MapStatus.Available
        val isGrey: Boolean = isFinished || status is MapStatus.InProgress
        mapImageIv.setColorFilter(if (isGrey) LightingColorFilter(0x444444, 0xFF000000.toInt()) else null)

        val isInProgress: Boolean = status is MapStatus.InProgress
        progressTv.setVisibility(if (isInProgress) 0 else 8)
        (binding.d as ImageView).setVisibility(if (isFinished) 0 else 8)
        (binding.g as CircularProgressIndicator).setVisibility(if (isInProgress) 0 else 8)

        // Only an in-progress status has a progress value, so every other status ends here with
        // its progress views hidden.
        if (status !is MapStatus.InProgress) {
            return
        }

        val inProgress: MapStatus.InProgress = status
        var progressText = ""
        // The progress fraction is shown as a whole percent, so 0.456 gives "46%". A progress of 0
        // or less leaves the text empty, so no "0%" appears before progress is reported.
        // String.format uses the default locale.
        if (inProgress.progress > 0) {
            progressText = String.format("%.0f%%", inProgress.progress * 100)
        }
        progressTv.setText(progressText)
    }

    // Inflates with attachToRoot false because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())

        // View types are the ordinals of the row types: header, section, map
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_boarding_maps_header, parent, false)
                ?: throw NullPointerException("rootView")
            return ItemViewHolder(view as TextView)
        }

        if (viewType == 1) {
            val view = inflater.inflate(R.layout.item_boarding_maps_section, parent, false)
                ?: throw NullPointerException("rootView")
            val textView = view as TextView
            return StateWrapper(NutritionValueBinding(textView, textView, 0))
        }

        if (viewType != 2) {
            throw IllegalStateException("Unknown viewType $viewType")
        }

        // The map row layout must contain all six views. missingId always holds the id being
        // looked up, so the exception at the end names the first one that is missing.
        val view = inflater.inflate(R.layout.item_boarding_map, parent, false)
        var missingId = R.id.downloaded_iv
        val downloadedIv = view.findViewById<ImageView>(missingId)
        if (downloadedIv != null) {
            missingId = R.id.map_image_iv
            val mapImageIv = view.findViewById<ImageView>(missingId)
            if (mapImageIv != null) {
                missingId = R.id.progress_bar
                val progressBar = view.findViewById<CircularProgressIndicator>(missingId)
                if (progressBar != null) {
                    missingId = R.id.progress_tv
                    val progressTv = view.findViewById<TextView>(missingId)
                    if (progressTv != null) {
                        missingId = R.id.title_tv
                        val titleTv = view.findViewById<TextView>(missingId)
                        if (titleTv != null) {
                            missingId = R.id.type_tv
                            val typeTv = view.findViewById<TextView>(missingId)
                            if (typeTv != null) {
                                // The binding needs a LinearLayout root; a layout with any other
                                // root would throw ClassCastException here.
                                val layout = view as LinearLayout
                                val binding = t3(layout, downloadedIv, mapImageIv, progressBar, progressTv, titleTv, typeTv)
                                return SectionViewHolder(this, binding)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}
