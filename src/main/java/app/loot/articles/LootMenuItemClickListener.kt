/*
 * Handles menu item taps for a LootDisplayView. Kind 0 shares the payload text through a system
 * chooser for a plain-text ACTION_SEND intent. Any other kind hands the payload, a detailed loot
 * object, to the view's add-marker listener. Both branches return true to mark the tap handled.
 */
package app.loot.articles

import android.content.Intent
import android.view.MenuItem
import com.galvovel.izurvive.model.LootDetailedObject
import com.galvovel.izurvive.widget.LootDisplayView

class LootMenuItemClickListener(
  private val kind: Int,
  private val view: LootDisplayView,
  private val payload: Any?,
) : MenuItem.OnMenuItemClickListener {

  override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
    0 -> {
      val text = payload as String
      val intent = Intent()
      intent.action = Intent.ACTION_SEND
      intent.putExtra(Intent.EXTRA_TEXT, text)
      intent.type = "text/plain"
      val chooser = Intent.createChooser(intent, null)
      view.context.startActivity(chooser)
      true
    }
    else -> {
      val lootObject = payload as LootDetailedObject
      view.addMarkerListener?.invoke(lootObject)
      true
    }
  }

}
