/*
 * Shows location search results of three kinds (GPS coordinates, map coordinates and named places)
 * in one RecyclerView. getItemViewType maps each LocationItem subtype to 0, 1 or 2.
 * onCreateViewHolder turns that number into the matching holder, inflated from LootArticleBinding
 * and given a LocationClickHandler with the same number. onBindViewHolder then fills the result,
 * hint and type texts. formatCoordinate renders a single coordinate as a coloured span and is
 * shared by both coordinate kinds.
 */
package app.map.search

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
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.LocationParams
import app.search.filter.SearchSuggestionFilter
import geo.GeoCalculator
import app.ui.binding.LootArticleBinding
import app.map.MapActionCallback
import app.map.MapActionInvoker
import app.util3.CommonUtils
import java.text.DecimalFormat
import java.text.NumberFormat

class SearchLocationsAdapter(
    val clickListener: MapActionCallback,
    val coordsClickListener: MapActionInvoker,
    val namedClickListener: MapActionInvoker,
) : ListAdapter<LocationItem, LocationViewHolder>(SearchItemDiffCallback.SEARCH_DIFF), Filterable {

    val geoCalculator = GeoCalculator(29)

    var query = ""
    var items: List<Any> = emptyList()
    var locationParams: LocationParams? = null

    companion object {
        /**
         * Grouping is turned off and '.' is the separator in every locale, so 12345.5 becomes
         * "12345.5" rather than "12,345.5" or "12.345,5". minimumFractionDigits pads the number,
         * so fractionDigit 2 turns 3.1 into "3.10". A null value shows default instead. The whole
         * text takes the theme's primary colour when valid and its error colour when not.
         */
        fun formatCoordinate(
            context: Context,
            value: Double?,
            isValid: Boolean,
            fractionDigit: Int,
            default: String
        ): SpannableString {
            val nf = NumberFormat.getNumberInstance()
            val df = nf as DecimalFormat
            df.minimumFractionDigits = fractionDigit
            val symbols = df.decimalFormatSymbols
            df.isGroupingUsed = false
            symbols.decimalSeparator = '.'
            // decimalFormatSymbols returns a copy, so the new separator takes effect only once
            // that copy is assigned back.
            df.decimalFormatSymbols = symbols
            val xStr = value?.let(df::format) ?: default
            return SpannableString(xStr).apply {
                setSpan(
                    ForegroundColorSpan(
                        CommonUtils.getThemeColor(
                            context,
                            if (isValid) R.attr.colorPrimary else R.attr.colorError
                        )
                    ), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    override fun getFilter(): Filter {
        return SearchSuggestionFilter(this, 2)
    }

    /**
     * This when has no else, so these three subtypes are all the LocationItem kinds the compiler
     * accepts as complete.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GpsLocationItem -> 0
            is CoordsItem -> 1
            is NamedLocationItem -> 2
        }
    }

    /**
     * Every branch inflates the same LootArticleBinding layout, and each click handler receives
     * the same type number as its row. Any other view type number throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> GpsLocationViewHolder(
                binding = LootArticleBinding.inflate(inflater, parent),
                clickHandler = LocationClickHandler(this, 0)
            )
            1 -> CoordinateViewHolder(
                binding = LootArticleBinding.inflate(inflater, parent),
                clickHandler = LocationClickHandler(this, 1)
            )
            2 -> NamedLocationViewHolder(
                binding = LootArticleBinding.inflate(inflater, parent),
                clickHandler = LocationClickHandler(this, 2)
            )
            else -> throw RuntimeException("No viewHolder for viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        when (holder) {
            is CoordinateViewHolder -> {
                val item = getItem(position) as CoordsItem
                holder.binding.apply {
                    val resultTv = resultText as TextView
                    val context = resultTv.context
                    // The result line appears once the input is partly complete, and the hint
                    // stays until the input is complete. Whole numbers are shown and a missing
                    // axis prints its placeholder. For example, x 4500 with no y gives the result
                    // string, two spaces, then "4500 yyyy", each number coloured by its own
                    // validity.
                    resultTv.text = if (item.isPartialComplete) {
                        val beginning =
                            context.resources.getString(R.string.search_location_result).run {
                                SpannedString(this)
                            }
                        val x = formatCoordinate(
                            context = context,
                            value = item.x,
                            isValid = item.xIsValid,
                            fractionDigit = 0,
                            default = "xxxx",
                        )
                        val y = formatCoordinate(
                            context = context,
                            value = item.y,
                            isValid = item.yIsValid,
                            fractionDigit = 0,
                            default = "yyyy",
                        )
                        TextUtils.concat(beginning, "  ", x, " ", y) as SpannedString
                    } else {
                        null
                    }
                    with(hintText as TextView) {
                        text = if (!item.isComplete) {
                            this.context.resources.getString(R.string.search_location_format_hint)
                        } else {
                            null
                        }
                    }
                    (typeText as TextView).text = null
                }
            }
            is GpsLocationViewHolder -> {
                val item = getItem(position) as GpsLocationItem
                holder.binding.apply {
                    val resultTv = resultText as TextView
                    val context = resultTv.context
                    // Works like the coordinate row but with two decimals and "x.xx"/"y.yy"
                    // placeholders, so a y of 7.5 shows as "7.50".
                    resultTv.text = if (item.isPartialComplete) {
                        val beginning =
                            context.resources.getString(R.string.search_gps_location_result).run {
                                SpannedString(this)
                            }
                        val x = formatCoordinate(
                            context = context,
                            value = item.x,
                            isValid = item.xIsValid,
                            fractionDigit = 2,
                            default = "x.xx",
                        )
                        val y = formatCoordinate(
                            context = context,
                            value = item.y,
                            isValid = item.yIsValid,
                            fractionDigit = 2,
                            default = "y.yy",
                        )
                        TextUtils.concat(beginning, "  ", x, " ", y) as SpannedString
                    } else {
                        null
                    }
                    with(hintText as TextView) {
                        text = if (!item.isComplete) {
                            this.context.resources.getString(R.string.search_gps_location_format_hint)
                        } else {
                            null
                        }
                    }
                    (typeText as TextView).text = null
                }
            }
            is NamedLocationViewHolder -> {
                // Destructuring takes the item's first component, its location.
                val (location) = getItem(position) as NamedLocationItem
                holder.binding.apply {
                    (resultText as TextView).text = location.nameEN
                    (hintText as TextView).also {
                        it.text = location.nameRU
                        // The hint line shows nameRU and is hidden when that is null or empty.
                        // Each row kind has its own view type, so this visibility never carries
                        // over to coordinate or GPS rows, which do not set it.
                        it.visibility = if (location.nameRU.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    (typeText as TextView).text = location.typeName
                }
            }
        }
    }
}
