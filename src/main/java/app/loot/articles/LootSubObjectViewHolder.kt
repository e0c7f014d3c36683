/*
 * Holds one sub-object page whose RecyclerView lists its categories and articles through a nested
 * LootArticleAdapter. The adapter's two callbacks wrap this holder. Scroll listeners save the
 * list's scroll position into the ScrollStateHolder when scrolling stops.
 */
package app.loot.articles

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.LootSubObjectBinding
import app.callbacks.ItemPositionCallback
import app.colorpicker.GroupActionDispatcher
import app.map.CallbackLambda
import app.map.search.SearchCallback
import app.scroll.ScrollStateHolder

internal class LootSubObjectViewHolder(
  val binding: LootSubObjectBinding,
  scrollStateHolder: ScrollStateHolder,
  val stateHolder: CallbackLambda,
  val dataLoader: ItemPositionCallback
) : RecyclerView.ViewHolder(binding.root as LinearLayout) {

  /**
   * Starts null and is read by the listeners each time they fire.
   */
  internal var item: LootSubObject? = null
  val adapter = LootArticleAdapter(
    GroupActionDispatcher(8, this),
    SearchCallback(1, this),
  )

  init {
    val recyclerView = binding.recycler as RecyclerView
    // With no item animator, diff updates such as category toggles apply without change
    // animations.
    recyclerView.itemAnimator = null
    recyclerView.adapter = adapter
    // This listener reads holder.item when scrolling settles, so it uses the name of whatever item
    // is bound at that moment.
    recyclerView.addOnScrollListener(ScrollStateListener(0, scrollStateHolder, this))
    val key = item?.name
    recyclerView.addOnScrollListener(ScrollStateListener(2, scrollStateHolder, key))
  }
}
