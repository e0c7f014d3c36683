package app.maps

import android.widget.Button
import com.galvovel.izurvive.databinding.ItemMapBinding

class AdViewHolder(adapter: MapsAdapter, val binding: ItemMapBinding) :
    MapItemViewHolderBase(binding.root) {
    init {

        // Code 0 is the whole card and 1-3 are the buttons; the casts throw if the views are other
        // types.
        itemView.setOnClickListener(MapItemClickListener(adapter, this, 0))
        (binding.downloadBtn as Button).setOnClickListener(MapItemClickListener(adapter, this, 1))
        (binding.updateBtn as Button).setOnClickListener(MapItemClickListener(adapter, this, 2))
        (binding.deleteBtn as Button).setOnClickListener(MapItemClickListener(adapter, this, 3))
    }
}
