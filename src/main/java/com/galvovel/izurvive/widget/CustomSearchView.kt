/*
 * A SearchView that changes how the back key is reported before the IME sees it. It also expands
 * without letting the search text field take focus during expansion.
 */
package com.galvovel.izurvive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.SearchView
import com.galvovel.izurvive.R

class CustomSearchView : SearchView {
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context) : super(context)

  /**
   * Back presses are tracked from the first down event. On the matching up event that was tracked
   * and not cancelled, the superclass still handles it, but false is returned, so the event is not
   * reported as consumed here.
   */
  override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
    if (event.keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
        keyDispatcherState?.startTracking(event, this)
      }
      if (event.action == KeyEvent.ACTION_UP) {
        keyDispatcherState?.handleUpEvent(event)
        if (event.isTracking && !event.isCanceled) {
          super.dispatchKeyEventPreIme(event)
          return false
        }
      }
    }
    return super.dispatchKeyEventPreIme(event)
  }

  override fun setIconified(iconify: Boolean) {
    // Collapsing needs no focus handling.
    if (iconify) {
      super.setIconified(true)
      return
    }

    // The text field's focusability is switched off around super.setIconified(false) and restored
    // afterwards, so focus requests made during expansion cannot land on it.
    val searchEditFrame: View? = findViewById(R.id.search_src_text)
    if (searchEditFrame != null)
      searchEditFrame.isFocusable = false
    if (searchEditFrame != null)
      searchEditFrame.isFocusableInTouchMode = false

    super.setIconified(false)

    if (searchEditFrame != null)
      searchEditFrame.isFocusable = true
    if (searchEditFrame != null)
      searchEditFrame.isFocusableInTouchMode = true
  }
}
