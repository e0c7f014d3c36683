/*
 * Reacts to RecyclerView scroll state changes in three modes. Kinds 0 and 2 save the scroll
 * position into a ScrollStateHolder once the list is idle, and kind 1 hides the soft keyboard when
 * scrolling starts. Kind 0 keys the saved state by the holder's current item name, and kind 2 by
 * the fixed key given at construction.
 */
package app.loot.articles

import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.scroll.ScrollStateHolder

internal class ScrollStateListener(kind: Int, callback: Any?, target: Any?) : RecyclerView.OnScrollListener() {

  private val kind = kind
  private val callback = callback
  private val target = target

  override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
    when (kind) {
      0 -> {
        // State 0 is SCROLL_STATE_IDLE, so saving waits until dragging and settling have ended.
        if (newState != 0) return
        val callbackHolder = callback as ScrollStateHolder
        val holder = target as LootSubObjectViewHolder
        callbackHolder.saveState(view, holder.item?.name)
      }

      1 -> {
        // Hides the soft keyboard once scrolling starts.
        if (newState == 0) return
        // The callback supplies the window token anew on each event, and the keyboard is hidden
        // with no flags.
        val getToken = callback as () -> IBinder?
        val token = getToken.invoke()
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        val manager = (target as RecyclerView).context
          .getSystemService("input_method") as InputMethodManager
        manager.hideSoftInputFromWindow(token, 0)
      }

      else -> {
        if (newState != 0) return
        val callbackHolder = callback as ScrollStateHolder
        callbackHolder.saveState(view, target as String?)
      }
    }
  }
}
