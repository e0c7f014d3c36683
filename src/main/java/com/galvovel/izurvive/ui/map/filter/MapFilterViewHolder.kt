/*
 * Defines the view holders for the rows of a map filter list, one class per row layout, each
 * wrapping a view binding and wiring the row's button or checkbox click to a callback passed in at
 * construction. Most checkbox holders read adapterPosition on click and skip the callback when it
 * is NO_POSITION, as for a row being removed. The sealed base lets an adapter match exhaustively
 * on the holder kind when binding.
 */
package com.galvovel.izurvive.ui.map.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.databinding.ItemMapFilterAllGroupsBinding
import com.galvovel.izurvive.databinding.ItemMapFilterAllLootBinding
import com.galvovel.izurvive.databinding.ItemMapFilterGroupBinding
import com.galvovel.izurvive.databinding.ItemMapFilterLocationNamesBinding
import com.galvovel.izurvive.databinding.ItemMapFilterLootCategoryBinding
import com.galvovel.izurvive.databinding.ItemMapFilterLootTypeBinding
import com.galvovel.izurvive.databinding.ItemMapFilterNoGroupsBinding

/**
 * Each subclass passes its binding root up as itemView, so the holder's view is always the
 * inflated layout.
 */
sealed class MapFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    data class AllGroupsViewHolder(
        val binding : ItemMapFilterAllGroupsBinding
    ) : MapFilterViewHolder(binding.root)

    data class NoGroupsViewHolder(
        val binding : ItemMapFilterNoGroupsBinding,
        val openProfileClicked : ( () -> Unit )
    ) : MapFilterViewHolder(binding.root) {

        init {
            // The listener is set once in init, so it stays in place when the holder is rebound to
            // other data.
            binding.openProfileBtn.setOnClickListener {
                openProfileClicked.invoke()
            }
        }

    }

    data class GroupViewHolder(
        val binding : ItemMapFilterGroupBinding,
        val groupChecked : ( (position : Int, isChecked : Boolean) -> Unit )
    ) : MapFilterViewHolder(binding.root){

        init {
            // By the time this listener runs the checkbox has already toggled itself, so isChecked
            // is the new state.
            binding.checkbox.setOnClickListener {
                // Example: a click on a row mid-removal has NO_POSITION and is dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    groupChecked.invoke(adapterPosition, binding.checkbox.isChecked)
                }
            }
        }

    }

    data class LocationNamesViewHolder(
        val binding: ItemMapFilterLocationNamesBinding,
        val locationNamesChecked: ((isChecked : Boolean) -> Unit)
    ) : MapFilterViewHolder(binding.root) {

        init {
            binding.checkbox.setOnClickListener {
                // Only the new state is passed, since this callback takes no position.
                locationNamesChecked.invoke(binding.checkbox.isChecked)
            }
        }

    }

    data class AllLootItemViewHolder(
        val binding: ItemMapFilterAllLootBinding,
        val allLootChecked : ((isChecked : Boolean) -> Unit)
    ) : MapFilterViewHolder(binding.root) {

        init {
            binding.checkbox.setOnClickListener {
                // The position is checked though not passed, so the callback runs only while the
                // row belongs to the adapter.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    allLootChecked.invoke(binding.checkbox.isChecked)
                }
            }
        }

    }

    data class LootCategoryViewHolder(
        val binding : ItemMapFilterLootCategoryBinding,
        val lootCategoryChecked : ( (position : Int, isChecked : Boolean) -> Unit )
    ) : MapFilterViewHolder(binding.root) {

        init {
            binding.checkbox.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    lootCategoryChecked.invoke(adapterPosition, binding.checkbox.isChecked)
                }
            }
        }

    }

    data class LootTypeViewHolder(
        val binding : ItemMapFilterLootTypeBinding,
        val lootChecked : ( (position : Int, isChecked : Boolean) -> Unit )
    ) : MapFilterViewHolder(binding.root){

        init {
            binding.checkbox.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The position is the row's index in the adapter, which the callback must map
                    // to its own data.
                    lootChecked.invoke(adapterPosition, binding.checkbox.isChecked)
                }
            }
        }

    }

}
