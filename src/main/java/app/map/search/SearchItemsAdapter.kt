/*
 * Lists either map markers or loot model file names in a search RecyclerView, with the mode fixed
 * by the constructor that built it. Each constructor passes the click callback on as the event
 * handler and picks a diff callback for ListAdapter. onCreateViewHolder inflates the row layout
 * for the mode, looks up each required child view in turn and wraps them in a binding, throwing if
 * any is absent. onBindViewHolder then fills that binding from the item at the position. getFilter
 * supplies a SearchSuggestionFilter built around this adapter.
 */
package app.map.search

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.x_2
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.Marker
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker
import app.search.filter.SearchSuggestionFilter
import handlers.ActionHandler
import imagetransform.ItemImageTransformation
import app.loot.flow.LootMarkerRenderer
import app.map.MapActionCallback
import app.session.SessionHolder
import util.getSkinDrawable
import util.toColorInt
import viewlookup.ViewLookup
import java.util.Locale
import kotlin.jvm.internal.c0_2

// viewType 0 lists markers, 1 lists loot model file names.
class SearchItemsAdapter private constructor(
    private val viewType: Int,
    val eventHandler: ActionHandler,
    diffCallback: DiffUtil.ItemCallback<Any>,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback), Filterable {

    /**
     * Neither field is read by this class's own methods; both are public and mutable.
     */
    var query = ""
    var items: List<Any> = emptyList()

    /**
     * Marker mode pairs viewType 0 with the MARKER_DIFF callback.
     */
    constructor(clickHandler: MapActionCallback) : this(
        0, clickHandler, SearchItemDiffCallback.MARKER_DIFF
    )

    // The byte only tells this constructor apart from the marker one.
    constructor(clickHandler: MapActionCallback, unused: Byte) : this(
        1, clickHandler, SearchItemDiffCallback.STRING_DIFF
    )

    /**
     * Builds a new SearchSuggestionFilter on each call, passing 3 in marker mode and 4 otherwise.
     */
    override fun getFilter(): Filter {
        return when (viewType) {
            0 -> SearchSuggestionFilter(this, 3)
            else -> SearchSuggestionFilter(this, 4)
        }
    }

    /**
     * Chooses the layout from the adapter's own viewType and ignores the parameter.
     * getItemViewType is not overridden, so RecyclerView asks for view type 0 for every row
     * anyway.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_marker, parent, false)
                // Tracks the view looked up last, to name it when it is missing.
                var missingId = R.id.group_icon_view
                // Lookups run in a fixed nested order and stop at the first null, so the exception
                // names the first view that is missing.
                val groupIconView = ViewLookup.findChildViewById(R.id.group_icon_view, view) as TextView?
                if (groupIconView != null) {
                    missingId = R.id.marker_type_iv
                    val markerTypeIv = ViewLookup.findChildViewById(R.id.marker_type_iv, view) as ImageView?
                    if (markerTypeIv != null) {
                        missingId = R.id.position_marker_type_iv
                        val positionMarkerTypeIv =
                            ViewLookup.findChildViewById(R.id.position_marker_type_iv, view) as ImageView?
                        if (positionMarkerTypeIv != null) {
                            missingId = R.id.text1_tv
                            val text1Tv = ViewLookup.findChildViewById(R.id.text1_tv, view) as TextView?
                            if (text1Tv != null) {
                                missingId = R.id.text2_tv
                                val text2Tv = ViewLookup.findChildViewById(R.id.text2_tv, view) as TextView?
                                if (text2Tv != null) {
                                    val binding = x_2(
                                        view as LinearLayout,
                                        groupIconView,
                                        markerTypeIv,
                                        positionMarkerTypeIv,
                                        text1Tv,
                                        text2Tv,
                                        19
                                    )
                                    return MarkerViewHolder(binding, c0_2(28, this))
                                }
                            }
                        }
                    }
                }
                // Any missing child stops creation with a NullPointerException that gives that
                // view's resource name.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_loot_model, parent, false)
                // Loot mode needs only an image view and a name view, checked in that order.
                var missingId = R.id.image_iv
                val imageIv = ViewLookup.findChildViewById(R.id.image_iv, view) as ImageView?
                if (imageIv != null) {
                    missingId = R.id.name_tv
                    val nameTv = ViewLookup.findChildViewById(R.id.name_tv, view) as TextView?
                    if (nameTv != null) {
                        val binding = SessionHolder(view as MaterialCardView, imageIv, nameTv, 15)
                        return LootModelViewHolder(binding, c0_2(29, this))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val binding = (holder as MarkerViewHolder).binding
                // In marker mode every item must be a Marker; any other type fails this cast.
                val marker = getItem(position) as Marker
                val nameTv = binding.g as TextView
                val typeIv = binding.f as ImageView
                val groupIcon = binding.d as TextView
                nameTv.text = marker.name
                (binding.h_3 as TextView).text = marker.group.name
                (binding.e as ImageView).apply {
                    // Shape markers tint their icon with the parsed stroke colour. Position
                    // markers clear the tint so their skin drawable keeps its own colours.
                    // parseColor throws on a colour string it cannot parse.
                    imageTintList = when (marker) {
                        is PositionMarker -> null
                        is PolylineMarker -> ColorStateList.valueOf(Color.parseColor(marker.strokeColor))
                        is PolygonMarker -> ColorStateList.valueOf(Color.parseColor(marker.strokeColor))
                        is CircleMarker -> ColorStateList.valueOf(Color.parseColor(marker.strokeColor))
                    }
                    with(context) {
                        // This when has no else, so these four kinds are all the Marker subtypes
                        // the compiler accepts as complete. A position marker draws its skin
                        // filled with fillColor, and the other kinds use a fixed shape icon.
                        setImageDrawable(
                            when (marker) {
                                is PositionMarker -> getSkinDrawable(
                                    marker.skinType,
                                    context,
                                    marker.fillColor
                                )
                                is PolylineMarker -> getDrawable(R.drawable.ic_round_show_chart)!!
                                is PolygonMarker -> getDrawable(R.drawable.ic_shape_polygon)!!
                                is CircleMarker -> getDrawable(R.drawable.ic_twotone_lens)!!
                            }
                        )
                    }
                }
                // Only position markers show a type icon. Other kinds clear it so that a recycled
                // row does not keep the previous marker's icon.
                when (marker) {
                    is PositionMarker -> typeIv.setImageResource(marker.type.drawableResId)
                    else -> typeIv.setImageDrawable(null)
                }
                val group = marker.group
                val name = group.name
                val color = group.color
                groupIcon.also {
                    // Takes the whole first code point of the group name, so a surrogate pair
                    // stays intact, then uppercases it: a group named "north" shows "N". The name
                    // must not be empty, because codePointAt(0) throws on an empty string.
                    it.text = String(Character.toChars(name.codePointAt(0))).uppercase(Locale.getDefault())
                    // Text is white on dark group colours and black on light ones, which keeps the
                    // initial readable on the circle below. The background must be a
                    // GradientDrawable for the fill cast to succeed.
                    it.setTextColor(
                        with(it.context) { getColor(if (color.isDarkColor) R.color.white else R.color.black) }
                    )
                    (it.background as GradientDrawable).setColor(color.toColorInt())
                }
            }
            else -> {
                val binding = (holder as LootModelViewHolder).binding
                // In loot mode each item is a model file name string. It is used both to build the
                // image URL and as the title.
                val modelFileName = (getItem(position) as String)
                val ctx = (binding.imageIv as ImageView).context
                val imageUrl = LootMarkerRenderer(ctx).getLootItemImageUrl(modelFileName)
                val target = (binding.imageIv as ImageView)
                with(Glide.with(target)) {
                    // Glide loads the URL through ItemImageTransformation. It shows an hourglass
                    // while loading and a no-photo icon if loading fails. Loading into the
                    // ImageView replaces any earlier request on that view when the row is reused.
                    load(imageUrl)
                        .transform(ItemImageTransformation())
                        .placeholder(R.drawable.ic_hourglass_empty)
                        .error(R.drawable.ic_no_photography)
                        .into(target)
                }
                (binding.titleTv as TextView).text = modelFileName
            }
        }
    }
}
