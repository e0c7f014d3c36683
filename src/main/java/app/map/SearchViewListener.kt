/*
 * Listens for a menu item's expand and collapse, in one of two modes fixed by the constructor
 * used. For a MapFragment's search view, expanding resets the map and marker state, shows the
 * search results, enables the back callback and restores the saved query. Collapsing saves the
 * query, hides the keyboard and results, and disables the callback. In the wrapper mode each event
 * is forwarded to the wrapped listener with the item passed through MenuItemWrapper.
 */
package app.map

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView

import app.ui.media.MenuItemWrapper

import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import app.mapedit.MarkerListLoaded

/**
 * kind is set only by the public constructors: 0 for the search view and 1 for the wrapper.
 * handler and target hold different types in each mode.
 */
class SearchViewListener private constructor(
    val kind: Int, val handler: Any, val target: Any)
    : MenuItem.OnActionExpandListener {
  constructor(mapFragment: MapFragment, searchView: SearchView) : this(0, mapFragment,
      searchView)

  constructor(wrapper: MenuItemWrapper, wrapped: MenuItem.OnActionExpandListener) : this(1, wrapped, wrapper)

  override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
    when (kind) {
      0 -> {
        val mapFragment = handler as MapFragment
        val searchView = target as SearchView
        // The query is saved here so that the next expand can restore it into the search view.
        mapFragment.mapViewModel.searchQuery = searchView.query.toString()
        val inputMethodManager = mapFragment.requireActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(searchView.windowToken, 0)
        mapFragment.binding!!.searchResults.startAnimation(
            AnimationUtils.loadAnimation(mapFragment.requireContext(), R.anim.slide_down))
        mapFragment.binding!!.searchResults.visibility = View.GONE
        // The back-press callback is enabled only between an expand and the following collapse.
        mapFragment.searchOnBackPressedCallback.isEnabled = false
        mapFragment.mapViewModel.isRefreshing.value = false
        return true
      }
      else -> {
        // The wrapped listener receives the wrapper's MenuItem, and its boolean is returned
        // unchanged.
        return (handler as MenuItem.OnActionExpandListener).onMenuItemActionCollapse(
            (target as MenuItemWrapper).wrapMenuItem(item))
      }
    }
  }

  override fun onMenuItemActionExpand(item: MenuItem): Boolean {
    when (kind) {
      0 -> {
        val searchView = target as SearchView
        val mapFragment = handler as MapFragment
        // Expanding search resets map state to NoneState.NONE and marker events to
        // MarkerListLoaded, which drops any active edit marker.
        mapFragment.mapViewModel.stateHolder.setState(NoneState.NONE)
        mapFragment.mapViewModel.markerController.uiEvents.value = MarkerListLoaded
        mapFragment.binding!!.searchResults.visibility = View.VISIBLE
        mapFragment.binding!!.searchResults.startAnimation(
            AnimationUtils.loadAnimation(mapFragment.requireContext(), R.anim.slide_up))
        mapFragment.searchOnBackPressedCallback.isEnabled = true
        searchView.onActionViewExpanded()
        val query = mapFragment.mapViewModel.searchQuery
        // Passing false puts the saved text back without submitting it as a search.
        searchView.setQuery(query, false)
        // isRefreshing stays true while search is expanded and goes back to false on collapse.
        mapFragment.mapViewModel.isRefreshing.value = true
        return true
      }
      else -> {
        return (handler as MenuItem.OnActionExpandListener).onMenuItemActionExpand(
            (target as MenuItemWrapper).wrapMenuItem(item))
      }
    }
  }
}
