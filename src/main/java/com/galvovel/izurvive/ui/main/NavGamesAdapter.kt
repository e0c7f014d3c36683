/*
 * Lists game items in a RecyclerView and hands the tapped item back to the caller's callback. Each
 * view holder turns a row click into an adapter position, and the adapter maps that position to
 * the entry in the current list.
 */
package com.galvovel.izurvive.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.databinding.NavGameLayoutBinding
import com.galvovel.izurvive.model.GameItem

class NavGamesAdapter(
    private val gameItemClick: (GameItem) -> Unit
) : RecyclerView.Adapter<NavGamesAdapter.ViewHolder>() {

    var items: List<GameItem> = listOf()
        set(value) {
            field = value
            // Every assignment triggers a full refresh with no diffing, so all rows rebind even if
            // one item changed.
            notifyDataSetChanged()
        }

    inner class ViewHolder(
        val binding: NavGameLayoutBinding,
        click: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // A row that is being removed or is not yet laid out has no position, so the click
                // is dropped rather than indexing the list with -1.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    click(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = NavGameLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding) click@{ dialog ->
            val item = items[dialog]
            gameItemClick(item)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            val item = items[position]
            // -1 marks an item without a thumbnail. The image is cleared so a recycled row does
            // not keep the previous game's icon.
            if (item.thumbnailResource != -1)
                navGameIconIv.setImageResource(item.thumbnailResource)
            else
                navGameIconIv.setImageDrawable(null)
            navGameTitleTv.text = item.title
        }
    }

    override fun getItemCount(): Int = items.size
}
