/*
 * Shows map states as cards, putting maps with the same base id two to a card. submitMaps groups
 * and pairs the states and hands them to ListAdapter, which diffs them with MapStateDiffCallback.
 * getItemViewType picks the single or paired layout from whether the second slot is filled, and
 * onCreateViewHolder builds the matching binding by hand. onBindViewHolder fills the title,
 * version, size, type, preview and the download, update, delete and progress controls from each
 * state's MapStatus. The four click handlers are kept as fields on the adapter, and every view
 * holder receives the adapter when it is created.
 */
package app.maps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.databinding.ItemMapBinding
import com.galvovel.izurvive.databinding.ItemMapPairBinding
import kotlin.math.roundToInt
import app.util3.getPreviewResourceId
import app.util3.getTopographyTypeName

/**
 * The constructor takes MapClickHandler instances, but the fields below widen them to plain
 * (MapState) -> Unit functions.
 */
class MapsAdapter(
    downloadClick: MapClickHandler,
    updateClick: MapClickHandler,
    deleteClick: MapClickHandler,
    selectAndOpenClick: MapClickHandler
) : ListAdapter<MapStatePair, MapItemViewHolderBase>(MapStateDiffCallback) {

    /**
     * Public, so the view holders, which are built with a reference to this adapter, can reach the
     * callbacks.
     */
    val downloadClick: (MapState) -> Unit = downloadClick
    val updateClick: (MapState) -> Unit = updateClick
    val deleteClick: (MapState) -> Unit = deleteClick
    val selectAndOpenClick: (MapState) -> Unit = selectAndOpenClick

    fun submitMaps(maps: List<MapState>) {
        // Maps sharing a base id are shown side by side, two per row
        val mapsPairedByBaseIgnoringTypes = maps.groupBy { it.map.baseId }
        // groupBy keeps groups in the order each base id first appears, and chunked(2) splits each
        // group into rows; an odd-sized group ends in a pair whose second slot is null. Grouping
        // looks at base id only, so any two maps in a group may share a card. For base ids A, A,
        // B, A this gives (A1, A2), (A3, null), (B1, null).
        val pairs = buildList {
            mapsPairedByBaseIgnoringTypes.values.forEach { sameMaps ->
                addAll(sameMaps.chunked(2).map { if (it.size == 1) MapStatePair(it[0], null) else MapStatePair(it[0], it[1]) })
            }
        }
        // submitList diffs against the current list off the main thread, so the shown rows may
        // briefly lag behind this call.
        submitList(pairs)
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can switch on it
     * directly. The pair branch of onBindViewHolder relies on this choice for its !! on the second
     * state.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).mapState2 == null) {
            R.layout.item_map
        } else {
            R.layout.item_map_pair
        }

    override fun onBindViewHolder(holder: MapItemViewHolderBase, position: Int) {
        // AdViewHolder carries the single-card binding and MapViewHolder the paired one, matching
        // the holders created in onCreateViewHolder.
        if (holder is AdViewHolder) {
            val binding = holder.binding
            val availableMap = getItem(position).mapState1.map
            val status = getItem(position).mapState1.status
            val versionDescription = getItem(position).mapState1.versionDescription
            val titleView = binding.titleTv
            val progressBar = binding.progressBar

            titleView.text = availableMap.name
            binding.versionTv.text = versionDescription
            // Size is divided by 1000 twice, giving decimal megabytes with two decimals: 52428800
            // becomes "52.43 MB". String.format uses the default locale, so the separator may be a
            // comma.
            binding.sizeTv.text = String.format("%.2f MB", availableMap.size / 1000f / 1000f)
            binding.typeTv.setText(availableMap.type.getTopographyTypeName())
            val thumbnailResId = availableMap.getPreviewResourceId(holder.itemView.context)
            binding.mapImageIv.setImageResource(thumbnailResId)

            // Buttons follow the status: download only when NotAvailable, delete whenever
            // Available, and update only when Available but NotUpToDate. Update uses GONE, so it
            // frees its space; the others use INVISIBLE and keep theirs.
            binding.downloadBtn.visibility = if (status is MapStatus.NotAvailable) View.VISIBLE else View.INVISIBLE
            binding.updateBtn.visibility = if (status is MapStatus.Available &&
                status.version == MapStatus.Available.Version.NotUpToDate) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.deleteBtn.visibility =
                if (status is MapStatus.Available) View.VISIBLE else View.INVISIBLE

            // Outside InProgress the bar is only hidden; its progress value is left as it was.
            progressBar.visibility =
                if (status is MapStatus.InProgress) View.VISIBLE else View.INVISIBLE
            progressBar.max = 100
            // A progress of 0.456 shows 46 of 100. Zero or negative progress switches the bar to
            // indeterminate, and a positive value turns indeterminate off again on a recycled bar.
            if (status is MapStatus.InProgress) {
                progressBar.progress = (status.progress * 100).roundToInt()
                progressBar.isIndeterminate = status.progress <= 0.0
            }
        } else if (holder is MapViewHolder) {
            val binding = holder.binding
            val availableMap1 = getItem(position).mapState1
            // Non-null because getItemViewType sends only pairs with a second state to
            // item_map_pair.
            val availableMap2 = getItem(position).mapState2!!

            binding.titleTv.text = availableMap1.map.name
            binding.versionTv.text = availableMap1.versionDescription
            binding.type1Tv.setText(availableMap1.map.type.getTopographyTypeName())
            binding.type2Tv.setText(availableMap2.map.type.getTopographyTypeName())
            binding.size1Tv.text = String.format("%.2f MB", availableMap1.map.size / 1000f / 1000f)
            binding.size2Tv.text = String.format("%.2f MB", availableMap2.map.size / 1000f / 1000f)
            binding.download1Btn.visibility = if (availableMap1.status is MapStatus.NotAvailable) View.VISIBLE else View.INVISIBLE
            binding.update1Btn.visibility = if (availableMap1.status is MapStatus.Available &&
                availableMap1.status.version == MapStatus.Available.Version.NotUpToDate) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.delete1Btn.visibility =
                if (availableMap1.status is MapStatus.Available) View.VISIBLE else View.INVISIBLE

            binding.progressBar1.visibility =
                if (availableMap1.status is MapStatus.InProgress) View.VISIBLE else View.INVISIBLE
            binding.progressBar1.max = 100
            if (availableMap1.status is MapStatus.InProgress) {
                binding.progressBar1.progress = (availableMap1.status.progress * 100).roundToInt()
                binding.progressBar1.isIndeterminate = availableMap1.status.progress <= 0.0
            }

            binding.download2Btn.visibility = if (availableMap2.status is MapStatus.NotAvailable) View.VISIBLE else View.INVISIBLE
            binding.update2Btn.visibility = if (availableMap2.status is MapStatus.Available &&
                availableMap2.status.version == MapStatus.Available.Version.NotUpToDate) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.delete2Btn.visibility =
                if (availableMap2.status is MapStatus.Available) View.VISIBLE else View.INVISIBLE

            binding.progressBar2.visibility =
                if (availableMap2.status is MapStatus.InProgress) View.VISIBLE else View.INVISIBLE
            binding.progressBar2.max = 100
            if (availableMap2.status is MapStatus.InProgress) {
                binding.progressBar2.progress = (availableMap2.status.progress * 100).roundToInt()
                binding.progressBar2.isIndeterminate = availableMap2.status.progress <= 0.0
            }

            // The first preview is set straight from its resource id, while the second is loaded
            // through Glide with a center crop.
            binding.mapImage1Iv.setImageResource(availableMap1.map.getPreviewResourceId(holder.itemView.context))

            // An id of 0 is treated as no preview. Clearing the Glide request then cancels any
            // pending load and drops the image left over from a recycled row.
            val resourceMap2 = availableMap2.map.getPreviewResourceId(holder.itemView.context)
            if (resourceMap2 != 0) {
                Glide.with(binding.mapImage2Iv).load(resourceMap2)
                    .transform(CenterCrop())
                    .into(binding.mapImage2Iv)
            } else {
                Glide.with(binding.mapImage2Iv).clear(binding.mapImage2Iv)
            }
        } else {
            // onCreateViewHolder creates only the two holder types handled above.
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Inflates the layout named by viewType without attaching it, since RecyclerView attaches it
     * itself. It then looks up each child by id and builds the binding from them, so a missing
     * child fails here at creation rather than later at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapItemViewHolderBase {
        val inflater = LayoutInflater.from(parent.context)

        // A child view that the layout lacks is reported by its resource name
        fun missingView(itemView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        return when (viewType) {
            R.layout.item_map -> {
                val itemView = inflater.inflate(R.layout.item_map, parent, false)
                // findChildViewById gives null for an absent id, and the nullable cast keeps that
                // null so the elvis reaches missingView. A child of the wrong class throws
                // ClassCastException instead.
                val deleteButton = ViewBindings.findChildViewById<View>(itemView, R.id.delete_btn) as Button?
                    ?: missingView(itemView, R.id.delete_btn)
                val downloadButton = ViewBindings.findChildViewById<View>(itemView, R.id.download_btn) as Button?
                    ?: missingView(itemView, R.id.download_btn)
                val mapImage = ViewBindings.findChildViewById<View>(itemView, R.id.map_image_iv) as ImageView?
                    ?: missingView(itemView, R.id.map_image_iv)
                val progressBar = ViewBindings.findChildViewById<View>(itemView, R.id.progress_bar) as LinearProgressIndicator?
                    ?: missingView(itemView, R.id.progress_bar)
                val sizeText = ViewBindings.findChildViewById<View>(itemView, R.id.size_tv) as TextView?
                    ?: missingView(itemView, R.id.size_tv)
                val titleText = ViewBindings.findChildViewById<View>(itemView, R.id.title_tv) as TextView?
                    ?: missingView(itemView, R.id.title_tv)
                val typeText = ViewBindings.findChildViewById<View>(itemView, R.id.type_tv) as TextView?
                    ?: missingView(itemView, R.id.type_tv)
                val updateButton = ViewBindings.findChildViewById<View>(itemView, R.id.update_btn) as Button?
                    ?: missingView(itemView, R.id.update_btn)
                val versionText = ViewBindings.findChildViewById<View>(itemView, R.id.version_tv) as TextView?
                    ?: missingView(itemView, R.id.version_tv)
                // The root must be a MaterialCardView or this cast throws. Arguments are
                // positional, so reordering them could swap views of the same type without any
                // compile error.
                val binding = ItemMapBinding(
                    itemView as MaterialCardView, deleteButton, downloadButton, mapImage, progressBar,
                    sizeText, titleText, typeText, updateButton, versionText
                )
                // The holder receives the adapter as well as the binding.
                AdViewHolder(this, binding)
            }
            R.layout.item_map_pair -> {
                val itemView = inflater.inflate(R.layout.item_map_pair, parent, false)
                val delete1Button = ViewBindings.findChildViewById<View>(itemView, R.id.delete_1_btn) as Button?
                    ?: missingView(itemView, R.id.delete_1_btn)
                val delete2Button = ViewBindings.findChildViewById<View>(itemView, R.id.delete_2_btn) as Button?
                    ?: missingView(itemView, R.id.delete_2_btn)
                val download1Button = ViewBindings.findChildViewById<View>(itemView, R.id.download_1_btn) as Button?
                    ?: missingView(itemView, R.id.download_1_btn)
                val download2Button = ViewBindings.findChildViewById<View>(itemView, R.id.download_2_btn) as Button?
                    ?: missingView(itemView, R.id.download_2_btn)
                // Both containers are only checked for presence; the results are discarded and the
                // pair binding is built without them.
                ViewBindings.findChildViewById<View>(itemView, R.id.map_container_1) as LinearLayout?
                    ?: missingView(itemView, R.id.map_container_1)
                ViewBindings.findChildViewById<View>(itemView, R.id.map_container_2) as LinearLayout?
                    ?: missingView(itemView, R.id.map_container_2)
                val mapImage1 = ViewBindings.findChildViewById<View>(itemView, R.id.map_image_1_iv) as ImageView?
                    ?: missingView(itemView, R.id.map_image_1_iv)
                val mapImage2 = ViewBindings.findChildViewById<View>(itemView, R.id.map_image_2_iv) as ImageView?
                    ?: missingView(itemView, R.id.map_image_2_iv)
                val progressBar1 = ViewBindings.findChildViewById<View>(itemView, R.id.progress_bar_1) as LinearProgressIndicator?
                    ?: missingView(itemView, R.id.progress_bar_1)
                val progressBar2 = ViewBindings.findChildViewById<View>(itemView, R.id.progress_bar_2) as LinearProgressIndicator?
                    ?: missingView(itemView, R.id.progress_bar_2)
                val size1Text = ViewBindings.findChildViewById<View>(itemView, R.id.size_1_tv) as TextView?
                    ?: missingView(itemView, R.id.size_1_tv)
                val size2Text = ViewBindings.findChildViewById<View>(itemView, R.id.size_2_tv) as TextView?
                    ?: missingView(itemView, R.id.size_2_tv)
                val titleText = ViewBindings.findChildViewById<View>(itemView, R.id.title_tv) as TextView?
                    ?: missingView(itemView, R.id.title_tv)
                val type1Text = ViewBindings.findChildViewById<View>(itemView, R.id.type_1_tv) as TextView?
                    ?: missingView(itemView, R.id.type_1_tv)
                val type2Text = ViewBindings.findChildViewById<View>(itemView, R.id.type_2_tv) as TextView?
                    ?: missingView(itemView, R.id.type_2_tv)
                val update1Button = ViewBindings.findChildViewById<View>(itemView, R.id.update_1_btn) as Button?
                    ?: missingView(itemView, R.id.update_1_btn)
                val update2Button = ViewBindings.findChildViewById<View>(itemView, R.id.update_2_btn) as Button?
                    ?: missingView(itemView, R.id.update_2_btn)
                val versionText = ViewBindings.findChildViewById<View>(itemView, R.id.version_tv) as TextView?
                    ?: missingView(itemView, R.id.version_tv)
                val binding = ItemMapPairBinding(
                    itemView as MaterialCardView, delete1Button, delete2Button, download1Button,
                    download2Button, mapImage1, mapImage2, progressBar1, progressBar2, size1Text,
                    size2Text, titleText, type1Text, type2Text, update1Button, update2Button, versionText
                )
                MapViewHolder(this, binding)
            }
            else -> {
                // Any view type other than the two layouts from getItemViewType fails with
                // IllegalStateException.
                error("Unknown viewType ${viewType}")
            }
        }
    }
}
