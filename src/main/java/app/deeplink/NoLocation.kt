/*
 * Deep-link result naming a map link but carrying no position.
 */
package app.deeplink

data class NoLocation(val mapLinkName: String) : LootFilterResult()
