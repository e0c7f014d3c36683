/*
 * Binds a row of up to two maps and wires each side's image and its download, update and delete
 * buttons to adapter callbacks. Image taps are handled inline and open the map only when its
 * status is Available. Button taps go through ItemClickListener with codes 0-2 for the first map
 * and 3-5 for the second. Each handler resolves its row from the adapter's current list at tap
 * time.
 */
package app.maps

import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.databinding.ItemMapPairBinding
import com.galvovel.izurvive.domain.model.MapStatus

class MapViewHolder(
    adapter: MapsAdapter,
    val binding: ItemMapPairBinding,
) : MapItemViewHolderBase(
    binding.root,
) {
    init {
        // A tap on a side's image opens that map once it is downloaded.
        binding.mapImage1Iv.setOnClickListener {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val mapState = adapter.currentList[position].mapState1
            if (mapState.status is MapStatus.Available) adapter.selectAndOpenClick(mapState)
        }
        binding.mapImage2Iv.setOnClickListener {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // The !! throws if this row has no second map state.
            val mapState = adapter.currentList[position].mapState2!!
            if (mapState.status is MapStatus.Available) adapter.selectAndOpenClick(mapState)
        }
        binding.download1Btn.setOnClickListener(ItemClickListener(adapter, this, 0))
        binding.update1Btn.setOnClickListener(ItemClickListener(adapter, this, 1))
        binding.delete1Btn.setOnClickListener(ItemClickListener(adapter, this, 2))
        binding.download2Btn.setOnClickListener(ItemClickListener(adapter, this, 3))
        binding.update2Btn.setOnClickListener(ItemClickListener(adapter, this, 4))
        binding.delete2Btn.setOnClickListener(ItemClickListener(adapter, this, 5))
    }
}
