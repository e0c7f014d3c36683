/*
 * Search results for the map: typing produces at most one coordinate-entry row, followed by the
 * named locations whose spelling matches the query. Results are built by the Filter and swapped
 * into `items` by `publishResults`. A tap is turned into a `Location` for `locationClickListener`.
 * A coordinate row becomes a `GeoLocation` only when parameters are set and the entry is complete;
 * otherwise `fallbackClickListener` is called. `setParams` and `setNamedLocations` only store
 * their input and rebind, so the filter must run again before new locations or coordinate rows
 * show up.
 */
package com.galvovel.izurvive.ui.map.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemSearchLocationBinding
import com.galvovel.izurvive.domain.model.LocationParams
import com.galvovel.izurvive.model.GeoLocation
import com.galvovel.izurvive.model.PointD
import com.galvovel.izurvive.model.Location
import com.galvovel.izurvive.model.NamedLocation
import com.galvovel.izurvive.util.MapUtils
import com.galvovel.izurvive.util.identity
import com.galvovel.izurvive.util.resolveColorAttribute
import java.util.regex.Pattern

class LocationSearchAdapter : RecyclerView.Adapter<LocationSearchAdapter.ViewHolder>(), Filterable {

    /**
     * Replaced as a whole by each filter result and empty until the first filtering finishes;
     * positions from clicks and binds index into this list.
     */
    private var items = listOf<LocationItem>()

    /**
     * While this is null, filtering adds no coordinate row and every coordinate click goes to the
     * fallback listener.
     */
    private var params: LocationParams? = null
    private var namedLocations: List<NamedLocation> = listOf()

    var locationClickListener: ((Location) -> Unit)? = null
    var fallbackClickListener: (() -> Unit)? = null


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        with(holder.binding) {
            when (item) {
                is LocationItem.Coords -> {
                    text1Tv.text = buildResultText(item, text1Tv.context)
                    // A row that could still become a full entry, such as "location 12", gets a
                    // format hint under the result.
                    text2Tv.text = if (!item.isComplete) {
                        text2Tv.context.resources.getString(R.string.search_location_format_hint)
                    } else {
                        null
                    }
                    // Kept visible even when the text is null, because this view may have been
                    // recycled from a named row that hid it.
                    text2Tv.visibility = View.VISIBLE
                    typeTv.text = null
                }
                is LocationItem.Named -> {
                    text1Tv.text = item.namedLocation.nameEN
                    text2Tv.text = item.namedLocation.nameRU
                    // The second line collapses when there is no RU name, so the row does not keep
                    // an empty gap.
                    text2Tv.visibility = if (item.namedLocation.nameRU.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    typeTv.text = item.namedLocation.typeName
                }
            }.let(::identity)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setParams(params: LocationParams?) {
        this.params = params
        // This rebinds the current rows without rebuilding them. New params affect click
        // resolution at once, but coordinate rows only after the next filtering.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNamedLocations(locations: List<NamedLocation>) {
        namedLocations = locations
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSearchLocationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )) { position ->
            if (position != RecyclerView.NO_POSITION) {
                // The position comes from the holder at tap time, so it refers to the current
                // `items` list.
                when (val item = items[position]) {
                    is LocationItem.Coords -> {
                        // This is null when params are missing or the entry is incomplete, and
                        // that case goes to the fallback.
                        val location = params?.let { resolveGeoLocation(item, it) }
                        if (location != null) {
                            locationClickListener?.invoke(location)
                        } else {
                            fallbackClickListener?.invoke()
                        }
                    }
                    is LocationItem.Named -> locationClickListener?.invoke(item.namedLocation)
                }.let(::identity)
            }
        }
    }

    private fun resolveGeoLocation(coords: LocationItem.Coords, params: LocationParams): GeoLocation? {
        // For example, "loc 100 200" is complete with x=100.0 and y=200.0, giving a map point
        // through MapUtils plus the raw pair as a PointD.
        return coords.takeIf { it.isComplete && it.x != null && it.y != null }
            ?.let { c ->
                GeoLocation(MapUtils().toGeoPoint(params, c.x!!, c.y!!), PointD(c.x!!, c.y!!), null)
            }
    }

    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter = LocationFilter()

    inner class ViewHolder(internal val binding: ItemSearchLocationBinding, locationClick: (position: Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // This can be NO_POSITION while the list is changing; the callback ignores that
                // value.
                locationClick(adapterPosition)
            }
        }
    }

    private inner class LocationFilter : Filter() {

        /**
         * An empty query keeps every named location.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val query = constraint.toString()

            val coordItems = mutableListOf<LocationItem.Coords>()
            params?.let { locationParams ->
                parseCoords(locationParams, query).let {
                    // The row is kept only when the query is a coordinate entry or could still
                    // grow into one.
                    if (it.isPartialComplete) coordItems.add(it)
                }
            }

            val namedItems: List<LocationItem.Named> = namedLocations
                .filter { query.isEmpty() || it.hasSpelling(query) }
                .map { LocationItem.Named(it) }

            val newItems = mutableListOf<LocationItem>()
            // The coordinate row, when present, always comes before the named results.
            newItems.addAll(coordItems)
            newItems.addAll(namedItems)

            return FilterResults().apply {
                values = newItems
                count = newItems.size
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Null values become an empty list rather than failing.
            items = results.values as List<LocationItem>? ?: listOf()
            notifyDataSetChanged()
        }

    }

    private fun parseCoords(params: LocationParams, query: String): LocationItem.Coords {
        val coordsRegex = Pattern.compile(
            "(/?loc(ation)? )?([+-]?(\\d+\\.)?\\d+) *[,/]? +([+-]?(\\d+\\.)?\\d+)",
            Pattern.CASE_INSENSITIVE
        ).matcher(query)
        // `matches()` requires the whole query to fit. The second number must be preceded by at
        // least one space, so "100, 200" fits but "100,200" does not.
        val isComplete = coordsRegex.matches()
        // hitEnd: the input may still grow into a full coordinate entry
        val isPartialComplete = coordsRegex.hitEnd()

        val floatsRegex = Pattern.compile("([+-]?(\\d+\\.)?\\d+)").matcher(query)
        // x and y are simply the first two numbers in the query. For example, "location 12" gives
        // x=12.0 and y=null.
        val x = if (floatsRegex.find()) floatsRegex.group().toDouble() else null
        val y = if (floatsRegex.find()) floatsRegex.group().toDouble() else null

        return LocationItem.Coords(query, x, y, isComplete, isPartialComplete)
    }

    @SuppressLint("SetTextI18n")
    private fun buildResultText(coords: LocationItem.Coords, context: Context): Spanned? {
        return if (coords.isPartialComplete) {
            SpannedString(context.resources.getString(R.string.search_location_result))
                .let { TextUtils.concat(it, "  ", formatCoordinate(context, coords.x)) as SpannedString }
                .let { TextUtils.concat(it, " ", formatCoordinate(context, coords.y)) as SpannedString }
        } else null
    }

    private fun formatCoordinate(context: Context, v: Double?): SpannableString {
        return when (v) {
            // A missing coordinate is shown as "???" in the error color; a present one is shown in
            // the primary color.
            null -> SpannableString("???")
            else -> SpannableString(v.toString())
        }.apply {
            val color = context.resolveColorAttribute(
                when (v) {
                    null -> R.attr.colorError
                    else -> R.attr.colorPrimary
                }
            )
            // The span colors the entire string.
            setSpan(ForegroundColorSpan(color), 0,
                    length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    sealed class LocationItem {
        /**
         * isPartialComplete decides whether the row is shown, while isComplete decides whether a
         * click can produce a GeoLocation.
         */
        data class Coords(val input: String, val x: Double?, val y: Double?, val isComplete: Boolean, val isPartialComplete: Boolean) : LocationItem()
        data class Named(val namedLocation: NamedLocation) : LocationItem()
    }



}
