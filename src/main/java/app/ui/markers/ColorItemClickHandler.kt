/*
 * Turns a clicked adapter position into a callback on the host adapter, chosen by the fixed mode.
 * Mode 0 reads a ColorItem and passes its color to colorListener. Any other mode reads a MoreItem
 * and passes its isEntitledPremium flag to clickListener.
 */
package app.ui.markers

import app.action.ActionHandler

internal class ColorItemClickHandler(
    private val host: MarkerColorAdapter,
    private val mode: Int
) : ActionHandler {
    override fun invoke(o: Any?) {
        // The argument must be an Int position, and the item at that position must match the
        // mode's item type, or the cast throws.
        val position = o as Int
        when (mode) {
            0 -> {
                val item = host.displayItems.get(position) as ColorItem
                host.colorListener.invoke(item.color)
            }
            else -> {
                val item = host.displayItems.get(position) as MoreItem
                host.clickListener.invoke(item.isEntitledPremium)
            }
        }
    }
}
