package app.maps

import com.galvovel.izurvive.databinding.ItemMapBinding
import com.galvovel.izurvive.domain.model.MapStatus

/**
 * A row with one map. Its buttons act on that map; a tap on the card opens it once it is
 * downloaded.
 */
class SingleMapViewHolder(
    adapter: MapsAdapter,
    val binding: ItemMapBinding,
) : MapItemViewHolderBase(binding.root) {
    init {
        // Codes 0-2 must match the when branches in ItemClickListener.
        binding.downloadBtn.setOnClickListener(ItemClickListener(adapter, this, 0))
        binding.updateBtn.setOnClickListener(ItemClickListener(adapter, this, 1))
        binding.deleteBtn.setOnClickListener(ItemClickListener(adapter, this, 2))
        itemView.setOnClickListener {
            val mapState = adapter.currentList[bindingAdapterPosition].mapState1
            if (mapState.status is MapStatus.Available) adapter.selectAndOpenClick(mapState)
        }
    }
}
