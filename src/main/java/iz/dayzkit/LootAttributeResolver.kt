/*
 * Turns loot bases and their articles into flat lists of LootArticleAttribute. buildAttributes
 * filters each base's articles with a predicate, then emits either one group entry for a base
 * whose articles all pass or one entry per passing article. buildCargoAttributes goes through
 * cargo entries one by one. It either takes amounts from a named preset under the same
 * group-or-single rule, or looks up each listed item through buildAttributes and copies the item's
 * amount onto the hit. Both functions build new lists and keep no state between calls.
 */
package iz.dayzkit

abstract class LootAttributeResolver {
    companion object {
        /**
         * Turns each base's articles into attributes; when every article of a base matches,
         * the base is collapsed into a single group entry.
         */
        @JvmStatic
        fun buildAttributes(predicate: (LootArticle) -> Boolean, catItems: List<LootArticleBase>): ArrayList<LootArticleAttribute> {
            val cat = ArrayList<LootArticleAttribute>()

            catItems.forEach { pair ->
                val items = pair.articles

                val targets = items.filter(predicate)

                // A base with no articles also counts as fully matched (0 == 0) and yields a group
                // whose items list is empty. Example: articles a, b, c with only a and b passing
                // give two single entries; if all three pass, one group entry results.
                if (targets.size == items.size) {
                    cat += listOf(LootArticleAttribute(
                        category = pair.name,
                        displayName = pair.name,
                        isGroup = true,
                        items = items.map { it.name },
                        description = pair.description() ?: "",
                        iconName = null))
                } else
                    cat += targets.map { item ->
                        LootArticleAttribute(
                            category = item.name,
                            displayName = item.displayName,
                            isGroup = false,
                            items = null,
                            description = item.description ?: "",
                            iconName = item.iconName)
                    }
            }

            return cat
        }

        /**
         * Resolves cargo entries either through a named preset or through their own item list;
         * entries with neither contribute nothing.
         */
        @JvmStatic
        fun buildCargoAttributes(catItems: List<LootArticleBase>, presets: List<LootPreset>, cargo: List<LootCargo>): ArrayList<LootArticleAttribute> {
            val cat = ArrayList<LootArticleAttribute>()
            
            cargo.forEach { v ->
                cat += when {
                    // A non-null preset takes priority, so an entry with both preset and items
                    // uses only the preset. An unknown preset name leaves preset null, so no
                    // article gets an amount.
                    v.preset != null -> {
                        val preset = presets.firstOrNull { s -> s.name.equals(v.preset, true) }

                        val fold = mutableListOf<LootArticleAttribute>()

                        catItems.forEach { pair ->
							val items: List<LootArticle> = pair.articles

							// Pairs each article with the amount of the first preset item whose
							// name matches it case-insensitively; articles with no such item are
							// dropped.
							val presetItems: List<Pair<LootArticle, Float>> = items.mapNotNull { item ->
								val amount = preset?.items?.firstOrNull { i -> i.name.equals(item.name, true) }?.amount

								amount?.let { Pair(item, it) }
							}

							// Example: articles a and b with preset amounts 2 and 3 collapse into
							// one group with amount 5; if only a has an amount, a single entry for
							// a with amount 2 results. An empty base gives a group with amount 0.
							if (presetItems.size == items.size) {
								fold += listOf(LootArticleAttribute(
									category = pair.name,
									displayName = pair.name,
									isGroup = true,
									items = items.map { it.name },
									description = pair.description() ?: "",
									iconName = null,
									amount = presetItems.map { it.second }.sum()))
							} else
                            fold += presetItems.map { preset ->
                                LootArticleAttribute(
                                    category = preset.first.name,
                                    displayName = preset.first.displayName,
									isGroup = false,
                                    items = null,
									description = preset.first.description ?: "",
                                    iconName = preset.first.iconName,
                                    amount = preset.second)
                            }
                        }

                        fold
                    }

                    v.items != null -> v.items.mapNotNull { item ->
                        buildAttributes({
                            it.name.equals(item.name, true)
                        }, catItems).firstOrNull { it.items?.isEmpty() != true }?.run {
                            copy(amount = item.amount)
                        }
                    }

                    else -> null
                } ?: listOf()
            }

            return cat
        }
    }
}
