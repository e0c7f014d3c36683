/*
 * ValidationReport entry of kind Section that carries one GameCategory.
 */
package app.boarding

import com.galvovel.izurvive.domain.model.GameCategory

data class SectionItem(val category: GameCategory): ValidationReport(ItemKind.Section) {
    override fun toString(): String = "Section(category=$category)"
}
