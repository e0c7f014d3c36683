/*
 * Shows a grid of maps for the user to pick during onboarding: a header row, one title row per
 * category, and one tile per map with its download state. onStart subscribes to
 * viewModel.observeMaps on the main thread and pairs each list with the one before it. When the
 * map count changes, it resizes the spacer and list weights and the span count, then hands the
 * list to MapAdapter.setMaps, which builds rows and diffs them. Tapping a map that is not
 * available calls viewModel.downloadMap. onViewCreated must set up the adapter, layout manager,
 * snackbar and default weights before onStart's emissions use them, and onStop clears every
 * subscription.
 */
package com.galvovel.izurvive.ui.boarding

import android.graphics.LightingColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentBoardingMapsBinding
import com.galvovel.izurvive.domain.model.GameCategory
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.domain.model.TopographyType
import com.galvovel.izurvive.ui.maps.GridSpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

@AndroidEntryPoint
class BoardingMapsFragment : Hilt_BoardingMapsFragment() {

    /**
     * Turns a flat list of MapState into header, section and map rows. downloadClick is called
     * only for taps on maps whose status is NotAvailable.
     */
    private class MapAdapter(
        private val downloadClick: (MapState) -> Unit,
    ) : RecyclerView.Adapter<MapAdapter.BoardingMapViewHolder>() {

        /**
         * The ordinal of each constant is the int view type. getItemViewType, onCreateViewHolder
         * and the span lookup in onViewCreated all compare against these ordinals.
         */
        enum class RowType {
            Header, Section, Map
        }

        /**
         * Section holds the category's enum constant name, not display text. onBindViewHolder
         * turns it back with GameCategory.valueOf, which throws if the string is not a constant
         * name.
         */
        private sealed class RowItem(val type: RowType) {
            class Header : RowItem(RowType.Header)
            data class Section(val title: String) : RowItem(RowType.Section)
            data class Map(val map: MapState) : RowItem(RowType.Map)
        }

        /**
         * Replaced only by setMaps. Binding, clicks, item count and view types all read whichever
         * list is current.
         */
        private var rows = emptyList<RowItem>()

        /**
         * Inner, so the holders can read the adapter's rows and callback.
         */
        abstract inner class BoardingMapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        inner class HeaderViewHolder(itemView: View) : BoardingMapViewHolder(itemView)

        inner class SectionViewHolder(itemView: View) : BoardingMapViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.title)
        }

        inner class MapViewHolder(itemView: View) : BoardingMapViewHolder(itemView) {
            val backgroundImage: ImageView = itemView.findViewById(R.id.image_background)
            val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
            val progressText: TextView = itemView.findViewById(R.id.progress_textview)
            val downloadDoneIcon: ImageView = itemView.findViewById(R.id.download_done)
            val titleView: TextView = itemView.findViewById(R.id.title)
            val typeView: TextView = itemView.findViewById(R.id.type)

            init {
                // Set once per holder, so the row is looked up at click time rather than bind
                // time.
                itemView.setOnClickListener { onItemClick(this, it) }
            }

            private fun onItemClick(holder: MapViewHolder, view: View) {
                // NO_POSITION means the holder is no longer bound to a row, for example while it
                // is being removed. Indexing rows with it would fail.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val item = rows[holder.bindingAdapterPosition]
                // Taps on Available or InProgress maps are ignored. The safe cast only gates the
                // call.
                if (item is RowItem.Map) {
                    (item.map.status as? MapStatus.NotAvailable)?.run { downloadClick(item.map) }
                }
            }
        }

        /**
         * viewType comes from getItemViewType as a RowType ordinal. Any other value throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardingMapViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                RowType.Header.ordinal -> {
                    val itemView = inflater.inflate(R.layout.item_boarding_maps_header, parent, false)
                    HeaderViewHolder(itemView)
                }
                RowType.Section.ordinal -> {
                    val itemView = inflater.inflate(R.layout.item_boarding_maps_section, parent, false)
                    SectionViewHolder(itemView)
                }
                RowType.Map.ordinal -> {
                    val itemView = inflater.inflate(R.layout.item_boarding_maps, parent, false)
                    MapViewHolder(itemView)
                }
                else -> throw IllegalStateException("Unknown viewType $viewType")
            }
        }

        override fun onBindViewHolder(holder: BoardingMapViewHolder, position: Int) {
            when (holder) {
                is HeaderViewHolder -> {}
                is SectionViewHolder -> {
                    // The stored title is an enum name, so the visible text is localised at bind
                    // time from the holder's context.
                    holder.titleView.text = GameCategory.valueOf((rows[position] as RowItem.Section).title).getDisplayName(holder.itemView.context)
                }
                is MapViewHolder -> {
                    // MapState pairs the map's details (map) with its download status.
                    val map = (rows[position] as RowItem.Map).map.map
                    val status = (rows[position] as RowItem.Map).map.status
                    holder.titleView.text = map.name
                    // The when covers both TopographyType constants, so adding a constant stops
                    // this from compiling until it gets a label.
                    holder.typeView.setText(
                        when (map.type) {
                            TopographyType.TOPOGRAPHIC -> R.string.map_type_topographic
                            TopographyType.SATELLITE -> R.string.map_type_satellite
                        }
                    )
                    // previewDrawableName must name a drawable in this package. getIdentifier
                    // returns 0 otherwise, and getDrawable cannot resolve that.
                    val resourceId = holder.itemView.context.resources.getIdentifier(
                        map.previewDrawableName,
                        "drawable",
                        holder.itemView.context.packageName,
                    )
                    val backgroundDrawable = ContextCompat.getDrawable(holder.itemView.context, resourceId)
                    holder.backgroundImage.setImageDrawable(backgroundDrawable)

                    val isAvailable = status is MapStatus.Available
                    val isInProgress = status is MapStatus.InProgress

                    // LightingColorFilter multiplies each RGB channel by 0x44/0xFF, and the add
                    // colour has zero RGB. A channel value of 200 becomes about 53, dimming tiles
                    // that are downloaded or downloading.
                    holder.backgroundImage.colorFilter =
                        if (isAvailable || isInProgress) LightingColorFilter(0x444444, 0xFF000000.toInt()) else null
                    // A NotAvailable map shows neither progress views nor the done icon, only its
                    // undimmed preview.
                    holder.progressText.visibility = if (isInProgress) View.VISIBLE else View.GONE
                    holder.downloadDoneIcon.visibility = if (isAvailable) View.VISIBLE else View.GONE
                    holder.progressBar.visibility = if (isInProgress) View.VISIBLE else View.GONE
                    if (isInProgress) {
                        // This cast statement smart-casts status, so progress can be read below.
                        status as MapStatus.InProgress
                        // progress is scaled by 100 and printed with no decimals: 0.42 shows
                        // "42%". A progress of zero or less leaves the text empty while the bar
                        // stays visible.
                        if (status.progress > 0.0)
                            holder.progressText.text = String.format("%.0f%%", status.progress * 100)
                        else
                            holder.progressText.text = ""
                    }
                }
            }
        }

        fun setMaps(maps: List<MapState>) {
            // A section row starts whenever the category differs from the previous map's, so maps must
            // arrive grouped by kind. Kinds A, A, B, A give Header, A, map, map, B, map, A, map.
            val rows = buildList<RowItem> {
                add(RowItem.Header())
                var lastKindName = ""
                maps.forEach { map ->
                    if (lastKindName != map.map.category.name) {
                        lastKindName = map.map.category.name
                        add(RowItem.Section(lastKindName))
                    }
                    add(RowItem.Map(map))
                }
            }
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = this@MapAdapter.rows.size

                override fun getNewListSize() = rows.size

                // There is only one header, so headers always match. Sections match by category
                // name and maps by uid, so a map keeps its position identity across status
                // changes.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = this@MapAdapter.rows[oldItemPosition]
                    val newItem = rows[newItemPosition]
                    if (oldItem.type != newItem.type) return false
                    return when (oldItem.type) {
                        RowType.Header -> true
                        RowType.Section -> (oldItem as RowItem.Section).title == (newItem as RowItem.Section).title

                        RowType.Map -> (oldItem as RowItem.Map).map.map.uid == (newItem as RowItem.Map).map.map.uid
                    }
                }

                // A status change, such as a new progress value, makes the contents differ.
                // DiffUtil then reports a change and the tile is rebound.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = this@MapAdapter.rows[oldItemPosition]
                    val newItem = rows[newItemPosition]
                    if (oldItem.type != newItem.type) return false
                    return when (oldItem.type) {
                        RowType.Header -> true
                        RowType.Section -> (oldItem as RowItem.Section).title == (newItem as RowItem.Section).title
                        RowType.Map -> {
                            val left = (oldItem as RowItem.Map).map
                            val right = (newItem as RowItem.Map).map
                            left.map == right.map && left.status == right.status
                        }
                    }
                }

            })
            // Assigned before dispatching so that binds triggered by the update read the new rows.
            this.rows = rows
            result.dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int = rows.size

        /**
         * Drives both holder creation and the span lookup.
         */
        override fun getItemViewType(position: Int): Int = rows[position].type.ordinal
    }

    private var _binding: FragmentBoardingMapsBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Holds the map observation and every download subscription, so clearing it in onStop also
     * disposes downloads started from taps.
     */
    private val disposables = CompositeDisposable()

    private lateinit var mapAdapter: MapAdapter
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Created once per view in onViewCreated. It is shown or dismissed on every emission.
     */
    private lateinit var downloadErrorSb: Snackbar
    /**
     * Captured from the inflated layout in onViewCreated, so the multi-map weights can be restored
     * after the single-map layout.
     */
    private var defaultLeftWeight = 0f
    private var defaultRecyclerWeight = 0f

    private val viewModel: BoardingMapsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBoardingMapsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // scan emits its seed first, so the first pair is (empty, empty): equal sizes, no
        // reconfiguration, and rows become just the header. A first real list of 3 then arrives as
        // (3 maps, empty), and the layout is reconfigured. Each onStart restarts from the seed.
        disposables.add(
            viewModel.observeMaps()
                .observeOn(AndroidSchedulers.mainThread())
                .scan(Pair(emptyList<MapState>(), emptyList<MapState>())) { previous, current ->
                    Pair(current, previous.first)
                }
                .subscribe({ maps ->
                    val newMaps = maps.first
                    val oldMaps = maps.second
                    // Layout work is skipped when only statuses change, such as progress updates.
                    if (oldMaps.size != newMaps.size) {
                        // reconfigure columns if amount of maps changed
                        if (newMaps.size == 1) {
                            // center a single map at the width of one column
                            val maxColumns: Int = resources.getInteger(R.integer.boarding_maps_columns)
                            val params = binding.mapsWeightLeft.layoutParams as LinearLayout.LayoutParams
                            // The left spacer gets 0.5 - 1/(2·maxColumns) and the list gets
                            // 1/maxColumns. With 3 columns, that is about 0.333 each.
                            params.weight = (0.5 - 1.0 / maxColumns / 2).toFloat()
                            binding.mapsWeightLeft.layoutParams = params

                            val recyclerParams = binding.mapsRecyclerView.layoutParams as LinearLayout.LayoutParams
                            recyclerParams.weight = (1.0 / maxColumns).toFloat()
                            binding.mapsRecyclerView.layoutParams = recyclerParams
                        } else {
                            // Covers every count other than one, including zero, by restoring the
                            // weights read from the layout.
                            val params = binding.mapsWeightLeft.layoutParams as LinearLayout.LayoutParams
                            params.weight = defaultLeftWeight
                            binding.mapsWeightLeft.layoutParams = params

                            val recyclerParams = binding.mapsRecyclerView.layoutParams as LinearLayout.LayoutParams
                            recyclerParams.weight = defaultRecyclerWeight
                            binding.mapsRecyclerView.layoutParams = recyclerParams
                        }

                        // One span for zero or one map. Otherwise the column count comes from
                        // resources.
                        val spanCount = if (newMaps.size > 1) resources.getInteger(R.integer.boarding_maps_columns) else 1
                        layoutManager.spanCount = spanCount
                    }

                    mapAdapter.setMaps(newMaps)

                    // The snackbar appears if any map's download failed. The isShown check avoids
                    // re-showing it on every emission, and it is dismissed once no failure
                    // remains.
                    if (newMaps.any { it.status is MapStatus.NotAvailable && it.status.reason is MapStatus.NotAvailable.Reason.DownloadFailed }) {
                        if (!downloadErrorSb.isShown) downloadErrorSb.show()
                    } else {
                        downloadErrorSb.dismiss()
                    }
                }, { e -> throw e })
        )
    }

    override fun onStop() {
        super.onStop()

        // clear rather than dispose keeps the composite usable, so the next onStart can add to it
        // again.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The download's result is ignored. Its subscription lives in disposables and ends at
        // onStop.
        mapAdapter = MapAdapter {
            disposables.add(
                viewModel.downloadMap(it)
                    .subscribe({ }, { e -> throw e })
            )
        }
        binding.mapsRecyclerView.adapter = mapAdapter
        // Starts with one span. onStart sets the real count once the map count is known.
        layoutManager = GridLayoutManager(requireContext(), 1).apply {
            // Header and section rows span the full width, and each map takes one cell.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return try {
                        when (mapAdapter.getItemViewType(position)) {
                            MapAdapter.RowType.Header.ordinal -> layoutManager.spanCount
                            MapAdapter.RowType.Section.ordinal -> layoutManager.spanCount
                            MapAdapter.RowType.Map.ordinal -> 1
                            else -> -1
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        // During updates the layout can ask for a position outside rows. Such rows
                        // fall back to full width instead of crashing.
                        Timber.e(e, "Could not retrieve itemViewType")
                        layoutManager.spanCount
                    }
                }
            }
        }
        binding.mapsRecyclerView.layoutManager = layoutManager
        // Read here, before onStart can change them, because onStart runs after onViewCreated.
        defaultLeftWeight = (binding.mapsWeightLeft.layoutParams as LinearLayout.LayoutParams).weight
        defaultRecyclerWeight = (binding.mapsRecyclerView.layoutParams as LinearLayout.LayoutParams).weight
        // With no animator, diff updates appear at once instead of animating each progress change.
        binding.mapsRecyclerView.itemAnimator = null
        val spacing = resources.getDimensionPixelSize(R.dimen.boarding_maps_margin)
        binding.mapsRecyclerView.addItemDecoration(GridSpacingItemDecoration(spacing, includeEdge = false))
        // Tells RecyclerView that adapter changes never alter its own size.
        binding.mapsRecyclerView.setHasFixedSize(true)

        // LENGTH_INDEFINITE keeps it up until the OK action or the dismiss in onStart.
        downloadErrorSb = Snackbar.make(
            binding.mapsRecyclerView,
            R.string.download_failed_recommendations_message,
            Snackbar.LENGTH_INDEFINITE,
        )
            .setAction(R.string.ok) { downloadErrorSb.dismiss() }
        // snackbar_text is the Material snackbar's message view. Raising maxLines lets the long
        // recommendation message show up to 8 lines.
        val snackbarTextView = downloadErrorSb.view.findViewById<TextView>(R.id.snackbar_text)
        snackbarTextView.maxLines = 8
    }
}
