/*
 * Builds a card view holder whose tap and its download, update and delete buttons each get a
 * MapItemClickListener that shares the adapter and this holder.
 */
package app.maps

import com.galvovel.izurvive.databinding.ItemMapBinding

class AdViewHolder(adapter: MapsAdapter, val binding: ItemMapBinding) :
    MapItemViewHolderBase(binding.root) {
    init {

        // Code 0 is the whole card and 1-3 are the buttons.
        itemView.setOnClickListener(MapItemClickListener(adapter, this, 0))
        binding.downloadBtn.setOnClickListener(MapItemClickListener(adapter, this, 1))
        binding.updateBtn.setOnClickListener(MapItemClickListener(adapter, this, 2))
        binding.deleteBtn.setOnClickListener(MapItemClickListener(adapter, this, 3))
    }
}
