/*
 * Routes a click to one of four behaviours, chosen by the kind fixed at construction. Kinds 0 and
 * 1 fire the global actions to the maps and shop destinations. Kind 2 launches work in the map
 * view model's scope with the current map data. Any other kind acts on the item in the current
 * selection. Each branch reads the fragment's state when the click happens, not when the handler
 * is built.
 */
package app.map

import a.a_2
import android.view.View
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import fm.h0_2
import to.a0_2
import xp.g_2

class MapClickHandler(private val fragment: MapFragment,
                      private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Navigate only when the current destination knows the action
                val navController = h0_2.v(fragment)
                val args = g_2.f()
                val destination = navController.b.g()
                // When the destination is null or lacks the action, the click does nothing and c
                // is never called.
                if (destination != null && destination.j(R.id.action_global_maps_fragment) != null) {
                    navController.c(R.id.action_global_maps_fragment, args, null)
                }
            }
            1 -> {
                // Navigate only when the current destination knows the action
                val navController = h0_2.v(fragment)
                val args = g_2.f()
                val destination = navController.b.g()
                if (destination != null && destination.j(R.id.action_global_shop_fragment) != null) {
                    navController.c(R.id.action_global_shop_fragment, args, null)
                }
            }
            2 -> fragment.let { c ->
                val data = c.mapViewModel.mapDataFlow.flow.value
                // A null value means no map data is present yet, so the click is ignored.
                if (data != null) {
                    val viewModel = c.mapViewModel
                    // The block gets the data reference read above, so a later change to the
                    // flow's value does not change what this launch receives.
                    a0_2.r(viewModel.viewModelScope, null, MapCoroutineBlock(10, viewModel, data, null), 3)
                }
            }
            else -> fragment.let { c ->
                val state = c.mapViewModel.filteredMarkers.flow.value
                // Any state that is not a SelectionState gives a null item, which goes to the
                // no-op branch along with ResultHelpers items.
                when (val item = (state as? SelectionState)?.item) {
                    is LootArticleBaseItem -> c.mapViewModel.showLootArticle(item.article, false)
                    is ArticleItem -> {
                        val viewModel = c.mapViewModel
                        val name = item.article.name
                        // Searches by the article's name, passing a third argument that a_2.G
                        // derives from that same name.
                        viewModel.search(name, false, a_2.G(name), false)
                    }
                    is ResultHelpers, null -> Unit
                }
            }
        }
    }
}
