/*
 * Pairs a Theme with its label, which toString returns for the adapter's rows.
 */
package settings

import com.galvovel.izurvive.model.Theme

data class ThemeOption(
    val theme: Theme,
    val label: String,
) {
    override fun toString(): String = label
}
