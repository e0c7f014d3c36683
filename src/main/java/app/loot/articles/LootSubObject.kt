/*
 * Immutable state of one loot sub-object page. Generated equality over every field drives the kind
 * 0 content check of the diff callback.
 */
package app.loot.articles

internal data class LootSubObject(
  val name: String?,
  val imageUrl: String,
  val categories: List<Any>,
  val usages: List<Any>,
  val tier: Int?,
  val tierColor: String?,
  val tierDisplayName: String?,
  val secondary: String?,
  val secondaryDisplayName: String?,
  val expandedCategories: Set<Any>
)
