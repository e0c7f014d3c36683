/*
 * Holds one row's binding. A click on the whole row or on its radio button calls the listener with
 * the current adapter position, which can be NO_POSITION.
 */
package app.group.ownership

import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.databinding.ItemGroupOwnershipTransferBinding

class MembershipViewHolder(
    val binding: ItemGroupOwnershipTransferBinding,
    val listener: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            listener(bindingAdapterPosition)
        }
        binding.selectionRb.setOnClickListener {
            listener(bindingAdapterPosition)
        }
    }
}
