/*
 * Handles toolbar menu clicks in three ways chosen by kind. 0 builds and shows a contact bottom
 * sheet, 1 navigates to settings, and any other value shows a popup anchored at the ping button of
 * a loot display. The target is cast to the activity for kinds 0 and 1 and to the loot view
 * otherwise, so a mismatched pair throws ClassCastException.
 */
package app.main

import android.content.Context
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import app.binding.ViewBindings
import app.common.LabelRenderer
import app.map.LambdaDispatcher
import app.map.MapSheetCallback
import app.ui2.SupportClickListener
import app.ui2.SupportDialog
import com.google.android.material.R as MaterialR
import com.google.android.material.appbar.MaterialToolbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.main.MainActivity
import com.galvovel.izurvive.ui.map.loot.display.LootDisplayView

class MenuItemClickHandler(val target: KeyEvent.Callback, val kind: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                // contact bottom sheet
                val activity = target as MainActivity
                val context = activity as Context

                val value = TypedValue()
                // Uses the theme's bottom sheet dialog theme when that attribute resolves,
                // otherwise the Material light bottom sheet style.
                val themeSsBottomSheet = if (context.theme.resolveAttribute(MaterialR.attr.bottomSheetDialogTheme, value, true)) {
                    value.resourceId
                } else {
                    MaterialR.style.Theme_Design_Light_BottomSheetDialog
                }

                val bottomSheetDialog = SupportDialog(context, themeSsBottomSheet)

                bottomSheetDialog.cancelable = true
                bottomSheetDialog.canceledOnTouchOutside = true

                bottomSheetDialog.callback = MapSheetCallback(4, bottomSheetDialog)

                bottomSheetDialog.behavior().setState(1)

                bottomSheetDialog.ensureContainer()

                bottomSheetDialog.ensureContainer()

                val view = bottomSheetDialog.layoutInflater.inflate(R.layout.layout_contact_bottom_sheet, null, false)

                // missingId tracks the pending lookup, so the exception names the first container
                // not found: if the discord container exists but the email one does not, the email
                // ID is reported.
                var missingId = R.id.contact_discord_container
                val discordContainer = ViewBindings.findChildViewById(R.id.contact_discord_container, view) as LinearLayout?
                if (discordContainer != null) {
                    missingId = R.id.contact_email_container
                    val emailContainer = ViewBindings.findChildViewById(R.id.contact_email_container, view) as LinearLayout?
                    if (emailContainer != null) {
                        val root = view as LinearLayout
                        bottomSheetDialog.setContentView(root)
                        // Both listeners get the same dialog and context and differ only in their
                        // last argument, 0 for discord and 1 for email.
                        discordContainer.setOnClickListener(SupportClickListener(bottomSheetDialog, context, 0))
                        emailContainer.setOnClickListener(SupportClickListener(bottomSheetDialog, context, 1))

                        bottomSheetDialog.show()
                        return true
                    }
                }
                val resName = view.resources.getResourceName(missingId)
                // Reached only when a container is missing; the layout was inflated, but the
                // dialog is never shown.
                throw NullPointerException("Missing required view with ID: $resName")
            }

            1 -> {
                val activity = target as MainActivity
                activity.navController.navigate(R.id.settings_fragment, null, null)
                return true
            }

            else -> {
                val lootDisplayView = target as LootDisplayView
                val ping = (lootDisplayView.binding.toolbar as MaterialToolbar).findViewById<View>(R.id.menu_ping)
                    ?: (lootDisplayView.binding.toolbar as MaterialToolbar)
                val position = lootDisplayView.lootObject?.position

                if (position != null) {
                    LabelRenderer.showAnchored(ping, lootDisplayView.items, LambdaDispatcher(6, lootDisplayView, position))
                }

                // Returns true even when the loot object or its position is null and nothing is
                // shown.
                return true
            }
        }
    }
}
