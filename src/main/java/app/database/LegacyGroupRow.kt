/*
 * Holds the nullable name, password, color and used values, printed under the label
 * Deprecated_group_table.
 */
package app.database

import com.galvovel.izurvive.model.GroupColor

data class LegacyGroupRow(
  val name: String?,
  val password: String?,
  val color: GroupColor?,
  val used: Boolean?
) {
  override fun toString(): String =
    "Deprecated_group_table(name=$name, password=$password, color=$color, used=$used)"
}
