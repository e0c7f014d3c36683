package app.maps

import android.graphics.PointF
import app.map.ClickDispatcher
import app.map.MapEditLambda
import app.ui.binding.MapItemBinding
import com.google.android.material.search.g_2

class MapViewHolder(
    adapter: MapsAdapter,
    val binding: MapItemBinding,
) : MapItemViewHolderBase(
    binding.root,
) {
    /**
     * Listeners are set once per holder, and the item is looked up from the position at click
     * time.
     */
    init {
        val clickHandler = MapEditLambda(7, adapter, this)
        val point = PointF()
        // The same PointF instance goes to both listeners, so they share one object.
        itemView.setOnTouchListener(g_2(2, point))
        itemView.setOnClickListener(ClickDispatcher(10, clickHandler, point))
        // Codes 0-5 must match the when branches in ItemClickListener.
        binding.downloadButton.setOnClickListener(ItemClickListener(adapter, this, 0))
        binding.updateButton.setOnClickListener(ItemClickListener(adapter, this, 1))
        binding.deleteButton.setOnClickListener(ItemClickListener(adapter, this, 2))
        binding.secondDownloadButton.setOnClickListener(ItemClickListener(adapter, this, 3))
        binding.secondUpdateButton.setOnClickListener(ItemClickListener(adapter, this, 4))
        binding.secondDeleteButton.setOnClickListener(ItemClickListener(adapter, this, 5))
    }
}
