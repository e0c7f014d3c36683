/*
 * Holds a ban row; unban clicks report the row's current adapter position, which may be
 * NO_POSITION.
 */
package app.group2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BanItemBinding

class GroupBanViewHolder(
    val binding: BanItemBinding,
    private val onAction: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.unbanBtn.setOnClickListener { onAction(bindingAdapterPosition) }
    }
}
