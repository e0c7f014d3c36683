/*
 * Holds a profile group row. Taps on the whole row and on its share icon go to two callbacks as
 * the holder's current adapter position.
 */
package app.profile

import com.galvovel.izurvive.databinding.ItemProfileGroupBinding

data class GroupViewHolder(
        val binding: ItemProfileGroupBinding,
        val groupClick: (Int) -> Unit,
        val shareGroupClick: (Int) -> Unit
) : MapsViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { groupClick.invoke(bindingAdapterPosition) }
        binding.shareIv.setOnClickListener { shareGroupClick.invoke(bindingAdapterPosition) }
    }
}
