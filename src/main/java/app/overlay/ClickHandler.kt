/*
 * Implements one click listener with three roles picked by mode. It copies a two-part location
 * text to the clipboard, opens a grid popup of recipe ingredients, or removes one ingredient from
 * inside that popup. The popup role gives every ingredient view its own mode-2 ClickHandler, so a
 * click in the popup dismisses it and then calls the holder's onDelete. The three untyped fields
 * are cast back per mode, so callers must pass values in the order each branch expects.
 */
package app.overlay

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.GridLayout
import android.widget.PopupWindow
import android.widget.Toast

import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.location.LocationDisplayView
import com.galvovel.izurvive.ui.map.loot.article.LootArticleAttributeView

import iz.dayzkit.DetailedLootRecipeIngredientItem
import iz.dayzkit.LootArticleAttribute

import app.lootlist.ArticleViewHolder
import app.lootlist.LootArticleAdapter

import app.popup.AnchoredPopupWindow

import app.util3.CommonUtils

class ClickHandler : View.OnClickListener {

    val mode: Int
    /**
     * first, second and third hold mode-specific values. If their types do not match the mode, the
     * casts in onClick throw.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(
        item: DetailedLootRecipeIngredientItem,
        adapter: LootArticleAdapter,
        holder: ArticleViewHolder,
        attributeView: LootArticleAttributeView,
    ) {
        mode = 1
        first = item
        second = holder
        third = attributeView
    }

    /**
     * This is the general constructor. Mode 0 expects two Strings and a LocationDisplayView, and
     * mode 2 expects an AnchoredPopupWindow, an ArticleViewHolder and a LootArticleAttribute, in
     * that order.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        mode: Int,
    ) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> run {
                val firstPart = first as String
                val secondPart = second as String
                val locationView = third as LocationDisplayView
                // With parts "12.5" and "40.1", the clip text is "12.5 40.1", with one space
                // between them.
                val text = "$firstPart $secondPart"
                val clipboardService = locationView.getContext().getSystemService(Context.CLIPBOARD_SERVICE)
                val clipboard = clipboardService as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
                Toast.makeText(locationView.getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val item: DetailedLootRecipeIngredientItem = first as DetailedLootRecipeIngredientItem
                val holder: ArticleViewHolder = second as ArticleViewHolder
                val attributeView = third as LootArticleAttributeView
                // Base items open a popup of their ingredients. Attribute items go straight to
                // onDelete with their ingredient, with no popup.
                when (item) {
                    is DetailedLootRecipeIngredientItem.Base -> {
                        // The popup is built from the holder's root view context and is made
                        // focusable.
                        val context = holder.binding.root.getContext()
                        val window: PopupWindow =
                            AnchoredPopupWindow(context, null, R.attr.listPopupWindowStyle, 0)
                        window.setFocusable(true)
                        val layout = GridLayout(context).apply {
                            // Three columns make ingredients wrap into rows of three: seven
                            // ingredients give rows of 3, 3 and 1.
                            columnCount = 3
                        }
                        item.ingredients.forEach { attribute ->
                            val ingredientView = LootArticleAttributeView(context).apply {
                                // Only the top padding changes, to 8 dp converted by
                                // CommonUtils.dp. The other sides keep their current values.
                                setPadding(
                                    paddingLeft,
                                    CommonUtils.dp(8).toInt(),
                                    paddingRight,
                                    paddingBottom
                                )
                                bind(attribute, false, false)
                                // Each ingredient view gets its own mode-2 handler that carries
                                // the shared window, so clicking any of them closes the same
                                // popup.
                                setOnClickListener(
                                    ClickHandler(window, holder, attribute, 2)
                                )
                            }
                            layout.addView(ingredientView)
                        }
                        window.setContentView(layout)
                        // The popup drops down below the attribute view that was clicked.
                        window.showAsDropDown(attributeView)
                    }
                    is DetailedLootRecipeIngredientItem.Attribute -> holder.onDelete.invoke(item.ingredient)
                }
            }
            else -> run {
                val window = first as AnchoredPopupWindow
                val holder = second as ArticleViewHolder
                val attribute = third as LootArticleAttribute
                // The window is dismissed first, and then onDelete receives the clicked attribute.
                window.dismiss()
                holder.onDelete.invoke(attribute)
            }
        }
    }
}
