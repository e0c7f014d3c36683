/*
 * Turns a button tap on a two-map row into an adapter call. The action code fixed when the
 * listener is built picks download, update or delete and which side of the pair the call acts on.
 */
package app.maps

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Actions 0-2 act on the first map state of the pair, the others on the second.
class ItemClickListener(
    private val adapter: MapsAdapter,
    private val holder: MapViewHolder,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The row is looked up when the tap happens, not when it is bound. A holder with no
        // adapter position ignores the tap instead of indexing the list.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        when (action) {
            0 -> adapter.downloadClick(adapter.currentList[holder.bindingAdapterPosition].mapState1)
            1 -> adapter.updateClick(adapter.currentList[holder.bindingAdapterPosition].mapState1)
            2 -> adapter.deleteClick(adapter.currentList[holder.bindingAdapterPosition].mapState1)
            // Codes 3 and above take mapState2 with !!, so they throw on a row that holds only one
            // map.
            3 -> adapter.downloadClick(
                adapter.currentList[
                    holder.bindingAdapterPosition,
                ].mapState2!!,
            )

            4 -> adapter.updateClick(
                adapter.currentList[
                    holder.bindingAdapterPosition,
                ].mapState2!!,
            )

            else -> adapter.deleteClick(
                adapter.currentList[
                    holder.bindingAdapterPosition,
                ].mapState2!!,
            )
        }
    }
}
