/*
 * Forwards display clicks to LootDisplayView listeners: kind 0 passes an article base, and any
 * other kind passes a string. A null listener drops the event.
 */
package app.loot.articles

import app.functions.ActionHandler
import com.galvovel.izurvive.ui.map.loot.display.LootDisplayView
import iz.dayzkit.LootArticleBase

class LootDisplayCallbacks(private val kind: Int, private val view: LootDisplayView) : ActionHandler {

  override fun invoke(value: Any?): Any {
    when (kind) {
      0 -> {
        val item = value as LootArticleBase
        view.onArticleBaseClickListener?.invoke(item)
      }

      else -> {
        val item = value as String
        view.onSecondaryClick?.invoke(item)
      }
    }
    return Unit
  }
}
