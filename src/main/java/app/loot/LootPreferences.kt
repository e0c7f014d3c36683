/*
 * Opens the private SharedPreferences file "preference_loot_global"; both branches of the when
 * open the same file, so variants never changes the result.
 */
package app.loot

import android.content.Context
import android.content.SharedPreferences

class LootPreferences(context: Context, variants: Int) {
    val preferences: SharedPreferences = when (variants) {
        1 -> {
            context.getSharedPreferences("preference_loot_global", Context.MODE_PRIVATE)
        }
        else -> {
            context.getSharedPreferences("preference_loot_global", Context.MODE_PRIVATE)
        }
    }
}
