/*
 * Filters search input for several kinds of adapter and passes the results back, with the int mode
 * choosing which adapter type owner is cast to and which matching rules apply. performFiltering
 * reads the owner's items and builds a FilterResults whose values is a Cursor in mode 0 and a List
 * in the other modes. publishResults then reads that same owner and hands the values back to it,
 * regrouped by category in mode 1. Each branch of performFiltering and publishResults casts owner
 * directly, so the mode must agree with the adapter type given to the constructor. Location mode
 * also parses the query as a coordinate pair and puts coordinate items ahead of the matching named
 * places.
 */
package app.search.filter

import android.database.Cursor
import android.support.v4.media.session.h_2
import android.util.Log
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.SuggestionsAdapter
import androidx.recyclerview.widget.o0_2
import app.dispatch3.CollectionUtils
import app.dispatch3.CollectionUtils2
import app.dispatch3.EmptyListHolder
import app.map.search.ArticleBaseItem
import app.map.search.CoordsItem
import app.map.search.GpsLocationItem
import app.map.search.HeaderItem
import app.map.search.MapSearchArticlesAdapter
import app.map.search.NamedLocationItem
import app.map.search.SearchItemsAdapter
import app.map.search.SearchLocationsAdapter
import app.util.lazy.ArticleGroupKey
import com.galvovel.izurvive.model.CityNameLocation
import com.galvovel.izurvive.model.Marker
import iz.dayzkit.LootArticle
import iz.dayzkit.LootArticleBase
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import text.StringExtensions
import common.ViewBindings

class SearchSuggestionFilter : Filter {

    // Selects the filtering logic: 0 search suggestions, 1 articles, 2 locations, 3 markers, otherwise plain strings
    @JvmField
    val mode: Int

    /**
     * Adapter that supplies the items to filter and receives the results; it is cast to a concrete
     * adapter type chosen by mode, so it must have that type.
     */
    @JvmField
    var owner: Filterable? = null

    /**
     * Leaves owner null and mode at 0, so owner has to be set before any filtering runs.
     */
    constructor() : super() {
        mode = 0
    }

    /**
     * The adapter is stored as a Filterable and is later cast back to whichever adapter class the
     * given mode expects.
     */
    constructor(adapter: o0_2?, mode: Int) : super() {
        this.mode = mode
        owner = adapter as Filterable?
    }

    /**
     * Only mode 0 has its own conversion, passing the chosen Cursor to the suggestions adapter;
     * every other mode uses the default Filter conversion.
     */
    override fun convertResultToString(resultValue: Any?): CharSequence? {
        when (mode) {
            0 -> {
                val adapter = owner as SuggestionCursorAdapter

                return (adapter as SuggestionsAdapter).c(resultValue as Cursor?)
            }

            else -> return super.convertResultToString(resultValue)
        }
    }

    public override fun performFiltering(constraint: CharSequence?): FilterResults {
        when (mode) {
            0 -> {
                val adapter = owner as SuggestionsAdapter
                val view = adapter.l
                val query = constraint?.toString() ?: ""

                var cursor: Cursor? = null

                // The suggestion query runs only while both the view and its window are visible;
                // otherwise the cursor stays null and the result is empty.
                if (view.visibility == View.VISIBLE && view.windowVisibility == View.VISIBLE) {
                    try {
                        cursor = adapter.g(adapter.m, query)

                        if (cursor != null) {
                            // Runs the query on this background thread
                            cursor.count
                        }
                    } catch (e: RuntimeException) {
                        // A query that throws is logged and treated like no cursor, so the branch
                        // below reports count 0 and null values.
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e)
                        cursor = null
                    }
                }

                val results = FilterResults()

                if (cursor != null) {
                    results.count = cursor.count
                    results.values = cursor
                } else {
                    results.count = 0
                    results.values = null
                }

                return results
            }

            1 -> {
                // In this mode and in modes 2, 3 and the default, the constraint must not be null,
                // because !! throws on null.
                val queryWords = h_2.y(constraint!!.toString())

                val adapter = owner as MapSearchArticlesAdapter
                val values = (adapter.defaultValue as Iterable<*>)
                    .filter {
                        // Only the first article of each base is tested; a base with no articles
                        // is always excluded.
                        val article = (CollectionUtils.firstOrNull((it as LootArticleBase).articles)
                            ?: return@filter false) as LootArticle

                        // The base is kept if the query words match its title, category or
                        // subcategory; with no query words, every base that has an article is
                        // kept.
                        if (queryWords.isNotEmpty()) {
                            article.title?.let { title -> h_2.y(title) }
                                ?.let { title -> StringExtensions.matchesText(title, queryWords, false) } == true ||
                                    StringExtensions.matchesText(h_2.y(article.category), queryWords, false) ||
                                    StringExtensions.matchesText(h_2.y(article.subcategory), queryWords, false)
                        } else
                            true
                    }

                val results = FilterResults()

                results.values = values
                results.count = values.size

                return results
            }

            2 -> {
                val query = constraint!!.toString()

                val values = ArrayList<Any>()

                val adapter = owner as SearchLocationsAdapter

                adapter.locationParams?.also { locationParams ->

                    if (locationParams.supportsGps()) {
                        // The same coordinate pattern as below is used, but the numbers are later
                        // scaled to GPS units. matches() tells whether the whole query is a pair,
                        // and hitEnd() whether the match reached the end of the input, so typing
                        // more could still turn it into a pair.
                        val gpsMatcher = Pattern.compile(
                            "(/?loc(ation)? )?([+-]?(\\d+\\.)?\\d+) *[,/]? +([+-]?(\\d+\\.)?\\d+)",
                            Pattern.CASE_INSENSITIVE
                        ).matcher(query)

                        val gpsLooksLikeLocation = gpsMatcher.matches()
                        val gpsIsTyping = gpsMatcher.hitEnd()

                        // The first two numbers in the query become latitude and longitude, each
                        // floored to two decimals. For example, 1.239 becomes 1.23 and -0.505
                        // becomes -0.51.
                        val gpsNumsMatcher = Pattern.compile("([+-]?(\\d+\\.)?\\d+)").matcher(query)
                        val gpsLatFromInput =
                            if (gpsNumsMatcher.find()) BigDecimal(gpsNumsMatcher.group())
                                .setScale(2, RoundingMode.FLOOR).toDouble() else null

                        val gpsLngFromInput =
                            if (gpsNumsMatcher.find()) BigDecimal(gpsNumsMatcher.group())
                                .setScale(2, RoundingMode.FLOOR).toDouble() else null

                        // GPS values are valid from 0 up to the map size divided by 10000; with a
                        // size of 15360 that limit is 1.536. A missing number falls back to -1.0,
                        // so it is never valid.
                        val maxCoord = locationParams.bounds.size / 10000.0

                        val latValid = (gpsLatFromInput ?: -1.0) in 0.0..maxCoord
                        val lngValid = (gpsLngFromInput ?: -1.0) in 0.0..maxCoord

                        val gpsLocationItem = GpsLocationItem(
                            gpsLatFromInput,
                            gpsLngFromInput,
                            gpsLooksLikeLocation,
                            gpsIsTyping,
                            latValid,
                            lngValid
                        )

                        // The GPS item is added first, and only while the query could still be a
                        // coordinate pair. For a query like "abc", matching fails before the end
                        // of the input, so no item is added.
                        if (gpsIsTyping) {
                            values += gpsLocationItem
                        }
                    }

                    // Map coordinates use the raw numbers with no scaling. For "120 340", the
                    // query matches and hitEnd is true, giving x=120 and y=340, each valid when it
                    // lies between 0 and the map size.
                    val matcher = Pattern.compile(
                        "(/?loc(ation)? )?([+-]?(\\d+\\.)?\\d+) *[,/]? +([+-]?(\\d+\\.)?\\d+)",
                        Pattern.CASE_INSENSITIVE
                    ).matcher(query)

                    val looksLikeLocation = matcher.matches()
                    val isTyping = matcher.hitEnd()

                    val numsMatcher = Pattern.compile("([+-]?(\\d+\\.)?\\d+)").matcher(query)
                    val xFromInput = if (numsMatcher.find()) numsMatcher.group().toDouble() else null

                    val yFromInput = if (numsMatcher.find()) numsMatcher.group().toDouble() else null

                    val mapSize = locationParams.bounds.size.toDouble()

                    val xValid = (xFromInput ?: -1.0) in 0.0..mapSize
                    val yValid = (yFromInput ?: -1.0) in 0.0..mapSize

                    val coordsItem =
                        CoordsItem(xFromInput, yFromInput, looksLikeLocation, isTyping, xValid, yValid)

                    if (isTyping) {
                        values += coordsItem
                    }
                }

                // An empty query keeps every location; otherwise a location is kept when
                // hasSpelling accepts the query. When locationParams is null, this list is the
                // only output.
                val locationItems = (adapter.items as Iterable<*>)
                    .filter {
                        query.isEmpty() ||
                                (it as CityNameLocation).hasSpelling(query)
                    }

                val namedItems = ArrayList<Any>(CollectionUtils2.sizeOrDefault(locationItems, 10))
                for (location in locationItems) {
                    namedItems.add(NamedLocationItem(location as CityNameLocation))
                }

                // Named places come after any GPS or coordinate item, so those typed-coordinate
                // entries appear at the top.
                values.addAll(namedItems)

                val results = FilterResults()

                results.values = values
                results.count = values.size

                return results
            }

            3 -> {
                val query = constraint!!.toString()

                val adapter = owner as SearchItemsAdapter
                val values = (adapter.items as Iterable<*>)
                    .filter {
                        val marker = it as Marker

                        // Markers match on name or note, with both sides lowercased, so the match
                        // is case-insensitive; a null name or note counts as no match.
                        if (query.isEmpty())
                            return@filter true

                        marker.name?.let { name ->
                            StringExtensions.matchesText(name.lowercase(), query.lowercase(), false)
                        } == true ||
                                marker.note?.let { note ->
                                    StringExtensions.matchesText(note.lowercase(), query.lowercase(), false)
                                } == true
                    }

                val results = FilterResults()

                results.values = values
                results.count = values.size
                return results
            }

            else -> {
                val query = h_2.y(constraint!!.toString())

                val adapter = owner as SearchItemsAdapter
                val values = (adapter.items as Iterable<*>)
                    .filter {
                        // An empty query after processing keeps every string; otherwise each item
                        // goes through the same processing and is then matched.
                        query.isEmpty() ||
                                StringExtensions.matchesText(h_2.y(it as String), query, false)
                    }

                val results = FilterResults()

                results.values = values
                results.count = values.size
                return results
            }
        }
    }

    public override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        when (mode) {
            0 -> {
                val adapter = owner as SuggestionCursorAdapter
                val oldCursor = adapter.cursor
                val values = results.values

                // The adapter is updated only when a cursor was produced and it differs from the
                // current one, so a failed or skipped query leaves the shown cursor as it is.
                if (values != null && values !== oldCursor) {
                    (adapter as SuggestionsAdapter).b(values as Cursor)
                }
            }

            1 -> {
                // A missing or non-list result is treated as an empty list, which yields an empty
                // grouped list.
                val values = (results.values as? List<*> ?: EmptyListHolder.INSTANCE) as Iterable<*>

                // Groups the articles by category and subcategory, keeping the first-seen order
                val groups = LinkedHashMap<ArticleGroupKey, MutableList<Any?>>()
                for (item in values) {
                    // first is used here, unlike firstOrNull during filtering, because every
                    // filtered base was already checked to have an article.
                    val article = CollectionUtils.first((item as LootArticleBase).articles) as LootArticle
                    val key = ArticleGroupKey(article.category, article.subcategory)
                    groups.getOrPut(key) { ArrayList() }.add(item)
                }

                val groupedItems = ArrayList<Any?>()
                // For each group, in the order its key first appeared, a header item built from
                // the category and subcategory is combined with that group's article items, and
                // the result is appended to the flattened list.
                for ((key, group) in groups) {
                    val header = ViewBindings.listOfItem(
                        HeaderItem(key.first as String, key.second as String)
                    ) as Collection<*>

                    val items = ArrayList<Any?>(CollectionUtils2.sizeOrDefault(group, 10))
                    for (base in group) {
                        items.add(ArticleBaseItem(base as LootArticleBase))
                    }

                    CollectionUtils.addAllTo(CollectionUtils.concat(items, header), groupedItems)
                }

                val adapter = owner as MapSearchArticlesAdapter
                adapter.b(groupedItems)
            }

            2 -> {
                val adapter = owner as SearchLocationsAdapter

                // Locations, coordinate items and GPS items are passed on without changes; a null
                // or non-list result becomes an empty list.
                adapter.b(results.values as? List<*> ?: EmptyListHolder.INSTANCE)
            }

            3 -> {
                val adapter = owner as SearchItemsAdapter

                adapter.b(results.values as? List<*> ?: EmptyListHolder.INSTANCE)
            }

            else -> {
                // The default mode uses the same adapter type and the same empty-list fallback as
                // mode 3.
                val values = results.values as? List<*> ?: EmptyListHolder.INSTANCE

                (owner as SearchItemsAdapter).b(values)
            }
        }
    }
}
