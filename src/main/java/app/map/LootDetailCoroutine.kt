/*
 * Builds the detail state for a loot article group by matching each article's names against the
 * loot wiki's item groups and turning them into attributes, cargo entries and crafting recipes.
 * refreshSearchForArticle runs a search keyed on the group's name and its article names.
 * updateLootArticleState reads the current wiki from markerCount, the loot tiers from
 * filteredMarkers and the selected group, then stores a new ArticleBase in stateHolder unless the
 * same articles are already shown. A GroupRepository extension forwards a group's enabled flag to
 * the database.
 */
package app.map

import app.database.GroupRepository
import com.galvovel.izurvive.model.Group
import iz.dayzkit.DetailedLootArticle
import iz.dayzkit.DetailedLootArticleBase
import iz.dayzkit.DetailedLootRecipe
import iz.dayzkit.DetailedLootRecipeIngredient
import iz.dayzkit.DetailedLootRecipeIngredientItem
import iz.dayzkit.LootArticleAttribute
import iz.dayzkit.LootArticleBase
import iz.dayzkit.LootWiki
import iz.dayzkit.buildAttributes
import iz.dayzkit.buildCargoAttributes
import kotlinx.coroutines.flow.update

/**
 * Passes the group name, true, every article name in the group's order, and replaceFilter straight
 * through to search.
 */
internal suspend fun LootViewModel.refreshSearchForArticle(article: LootArticleBase, replaceFilter: Boolean) {
	search(
		article.name,
		true,
		article.articles.map { it.name },
		replaceFilter,
	)
}

internal suspend fun LootViewModel.updateLootArticleState(
	article: LootArticleBase,
	presentFilter: Boolean,
) {
	// MutableStateFlow.update can run this lambda more than once when updates race, so it only
	// computes the new value and has no side effects.
	stateHolder.update { old ->
		val articleBase = old as? ArticleBase
		// Keep the current state when it already shows the same set of articles
		if (articleBase?.lootArticleBase?.name == article.name &&
			articleBase.lootArticleBase.articles.map { it.loot.name }.sorted() == article.articles.map { it.name }
				.sorted()
		) {
			// Sorting makes order irrelevant, so articles [b, a] already shown match an incoming
			// [a, b] and nothing is rebuilt. Lists are compared rather than sets, so a duplicate
			// name on only one side still forces a rebuild.
			old
		} else {
			// With no wiki loaded, items, presets and recipes are all empty, so every attribute
			// list below comes out empty and craftingRecipes is empty.
			val lootData = markerCount.flow.value as LootWiki?
			val articles = article.articles
			val items = lootData?.items?.toStringList() ?: emptyList()
			val cargoPresets = lootData?.presets ?: emptyList()
			val recipeData = lootData?.recipes ?: emptyList()
			// Each article is resolved on its own. Nullable name lists give an empty list without
			// searching, and a nullable single name gives null.
			val lootArticles = articles.map { l ->
				DetailedLootArticle(
					loot = l,
					itemsAttributes = if (l.items != null) buildAttributes({ it.name in l.items.orEmpty() }, items) else emptyList(),
					condensedMergeStatesAttributes = buildAttributes({ it.name in l.condensesMergeStates }, items),
					ingredientAttributes = if (l.ingredients != null) buildAttributes({ it.name in l.ingredients.orEmpty() }, items) else emptyList(),
					maxItemsAttributes = buildAttributes({ it.name in l.maxItems }, items),
					cargoAttributes = if (l.cargo != null) buildAttributes({ it.name in l.cargo.orEmpty() }, items) else emptyList(),
					weightAttributes = buildAttributes({ it.name in l.weight }, items),
					maxWeightAttributes = if (l.maxWeight != null) buildAttributes({ it.name in l.maxWeight.orEmpty() }, items) else emptyList(),
					storageAttributes = if (l.storage != null) buildAttributes({ it.name in l.storage.orEmpty() }, items) else emptyList(),
					cargoResources = if (l.cargoResources != null) {
						// For each cargo resource, items are scanned in order and the first group
						// holding a case-insensitive name match wins. Resources that match nothing
						// are dropped. The article's name is only used as displayName when its
						// group has exactly one article.
						l.cargoResources.mapNotNull { cargoResource ->
							items.firstNotNullOfOrNull { item ->
								// attempt to create an attribute from this group
								item.articles.firstOrNull {
									it.name.equals(cargoResource.name, ignoreCase = true)
								}?.let { article ->
									val unique = item.articles.size == 1
									val name = article.name
									LootArticleAttribute(
										name = name,
										displayName = article.displayName ?: if (unique) name else null,
										unique = unique,
										articles = null,
										subtitle = article.subtitle ?: "",
										source = article.source,
										quantity = cargoResource.quantity,
									)
								}
							}
						}
					} else emptyList(),
					sizeAttributes = buildAttributes({ it.name in l.size }, items),
					quantityAttributes = if (l.quantity != null) buildAttributes({ it.name in l.quantity.orEmpty() }, items) else emptyList(),
					heightAttributes = if (l.height != null) buildAttributes({ it.name in l.height.orEmpty() }, items) else emptyList(),
					totemRecipeAttribute = if (l.totemRecipe != null) buildAttributes({ it.name.equals(l.totemRecipe, ignoreCase = true) }, items).firstOrNull() else null,
					totemUseAttributes = buildAttributes({ it.name in l.totemUse }, items),
					totemHealthFixerAttribute = if (l.totemHealthFixer != null) {
						// Keeps the matched attribute but overrides its quantity with
						// totemHealthFixerQuantity.
						buildAttributes({ it.name.equals(l.totemHealthFixer, ignoreCase = true) }, items).firstOrNull()?.copy(quantity = l.totemHealthFixerQuantity)
					} else {
						null
					},
					composedOfAttributes = buildAttributes({ it.name in l.composedOf }, items),
					totemUseConditionAttribute = if (l.totemUseCondition != null) buildAttributes(
						{ it.name in l.totemUseCondition.orEmpty() },
						items
					) else emptyList(),
					totemHealthFixerDuctAttributes = buildAttributes({ it.name in l.totemComponentFixer }, items),
					rangedResources = if (l.rangedResources != null) {
						// Matches resources the same way as cargoResources, but also carries the
						// min and max quantities.
						l.rangedResources.mapNotNull { resource ->
							items.firstNotNullOfOrNull { item ->
								item.articles.firstOrNull {
									it.name.equals(resource.name, ignoreCase = true)
								}?.let { article ->
									val unique = item.articles.size == 1
									val name = article.name
									LootArticleAttribute(
										name = name,
										displayName = article.displayName ?: if (unique) name else null,
										unique = unique,
										articles = null,
										subtitle = article.subtitle ?: "",
										source = article.source,
										quantity = resource.quantity,
										minQuantity = resource.minQuantity,
										maxQuantity = resource.maxQuantity,
									)
								}
							}
						}
					} else emptyList(),
					breachConditionAttributes = buildAttributes({ it.name in l.breachCondition }, items),
					facetCargoAttributes = if (l.facetCargo != null) {
						buildCargoAttributes(items, cargoPresets, l.facetCargo)
					} else {
						emptyList()
					},
					wiredCargoAttributes = buildAttributes(
						{ candidate -> cargoPresets.any { preset -> preset.isWired && preset.fits(l, candidate) } },
						items,
					),
					consumedItemsCargoAttributes = if (l.consumedItems != null) {
						// As with facet cargo, preset-based cargo is only built when the list is
						// present. The wired and plain lists split the presets by isWired, so one
						// item can appear in both.
						buildCargoAttributes(items, cargoPresets, l.consumedItems)
					} else {
						emptyList()
					},
					tradedItemsCargoAttributes = if (l.tradedItems != null) {
						buildCargoAttributes(items, cargoPresets, l.tradedItems)
					} else {
						emptyList()
					},
					plainCargoAttributes = buildAttributes(
						{ candidate -> cargoPresets.any { preset -> !preset.isWired && preset.fits(l, candidate) } },
						items,
					),
					inputOutputAttributes = if (l.inputOutput != null) {
						buildCargoAttributes(
							items,
							cargoPresets,
							l.inputOutput
						)
					} else {
						emptyList()
					},
					craftingRecipes = run {
						// A recipe applies when one of its results names this article. A result
						// with inheritances matches only through the second entry of a pair, and
						// only results without inheritances fall back to comparing with
						// displayName.
						val applicableRecipes = recipeData.filter { r ->
							r.results.any { result ->
								result.name.equals(l.name, ignoreCase = true) ||
									(result.inheritances?.any { it[1].equals(l.name, ignoreCase = true) }
										?: result.name.equals(l.displayName, ignoreCase = true))
							}
						}
						// A recipe also counts when any important ingredient names this article.
						// Names of ingredient bases are first expanded to their article lists, and
						// any other name stands for itself.
						val requiredRecipes = recipeData.filter { r ->
							val requiredIngredients = r.ingredients.filter { ing ->
								ing.important
							}.flatMap { it.ingredients }.flatMap { ingredientName ->
								val res = r.ingredientBases.find {
									it.name.equals(ingredientName, ignoreCase = true)
								}
								res?.articles ?: listOf(ingredientName)
							}

							requiredIngredients.any {
								it.equals(l.name, ignoreCase = true) || it.equals(
									l.displayName, ignoreCase = true
								)
							}
						}

						(requiredRecipes + applicableRecipes).distinct().map { r ->
							val inheritances = r.results.mapNotNull { result ->
								if (result.inheritsFrom != null) {
									// Example: a result R that inherits from B, with a pair
									// ["Foo", "FooR"] where Foo is this article, adds B→Foo and
									// R→FooR. All results merge into one map, so later results
									// overwrite earlier keys.
									result.inheritances?.find {
										it[0].equals(
											l.name,
											ignoreCase = true
										)
											|| it[1].equals(l.name, ignoreCase = true)
									}?.let { inheritedClass ->
										mapOf(
											result.inheritsFrom to inheritedClass[0],
											result.name to inheritedClass[1],
										)
									}
								} else {
									null
								}
							}.flatMap { it.toList() }.toMap()

							DetailedLootRecipe(
								name = r.name,
								displayName = r.displayName,
								resultAttributes = r.results.mapNotNull { result ->
									val resName = inheritances[result.name] ?: result.name

									// The result name is mapped through inheritances first. A
									// group whose own name matches becomes a unique attribute
									// listing all its article names. Otherwise the group's
									// matching articles are used. Only the first hit in items
									// order is kept, and results with no hit are dropped.
									items.flatMap { item ->
										if (item.name.equals(
												resName,
												ignoreCase = true
											)
										) {
											listOf(
												LootArticleAttribute(
													name = item.name,
													displayName = item.name,
													unique = true,
													articles = item.articles.map { it.name },
													subtitle = item.subtitle() ?: "",
													source = null,
												)
											)
										} else {
											item.articles.filter {
												it.name.equals(
													resName,
													ignoreCase = true
												)
											}.map {
												LootArticleAttribute(
													name = it.name,
													displayName = it.displayName,
													unique = false,
													articles = null,
													subtitle = it.subtitle ?: "",
													source = it.source,
												)
											}
										}
									}.firstOrNull()?.let {
										it.copy(
											quantity = result.quantity,
										)
									}
								},
								ingredients = r.ingredients.map { ingredient ->
									DetailedLootRecipeIngredient(
										quantity = ingredient.quantity,
										items = ingredient.ingredients.mapNotNull { name ->
											r.ingredientBases.find {
												// An ingredient name that is a base becomes a Base
												// entry whose articles each resolve to their first
												// matching attribute. Names with no attribute are
												// dropped from it.
												it.name.equals(
													name,
													ignoreCase = true
												)
											}?.let { array ->
												DetailedLootRecipeIngredientItem.Base(
													code = array.name,
													displayName = array.name.replace("_", " ")
														.replace(Regex("([a-z])([A-Z])"), "$1 $2")
														.replaceFirstChar {
															// Example: "metal_wireBundle" becomes "metal
															// wireBundle", then "metal wire Bundle", then "Metal
															// wire Bundle".
															if (it.isLowerCase()) it.titlecase()
															else it.toString()
														},
													articles = array.articles.mapNotNull { la ->
														buildAttributes({ it.name.equals(la, ignoreCase = true) }, items).firstOrNull()
													},
												)
											} ?: run {
												// For a name that is not a base, the inherited class
												// name is swapped for this article's concrete one. A
												// name that still matches nothing is dropped from
												// the ingredient.
												val ins = inheritances[name] ?: name

												buildAttributes({ it.name.equals(ins, ignoreCase = true) }, items).firstOrNull()?.let {
													DetailedLootRecipeIngredientItem.Attribute(it)
												}
											}
										}
									)
								}
							)
						}
					},
				)
			}

			// The selection always restarts at the first article. With presentFilter, the previous
			// filter state is kept and the whole old state is saved as oldState. Otherwise the
			// filter collapses and oldState is null.
			ArticleBase(
				filterState = if (presentFilter) {
					old.state
				} else {
					FilterState.COLLAPSED
				},
				selectedArticleIndex = 0,
				lootArticleBase = DetailedLootArticleBase(
					name = article.name,
					displayName = article.displayName,
					articles = lootArticles,
					currencies = article.currencies,
				),
				filterTiers = (filteredMarkers.flow.value as LootState).loot?.lootTiers ?: emptyList(),
				labelPair = selectedGroupFlow.value,
				oldState = old.takeIf { presentFilter },
			)
		}
	}
}

/**
 * Passes the group's id and the flag to changeGroupIsEnabled and returns whatever it returns.
 */
internal suspend fun GroupRepository.setGroupEnabled(enabled: Boolean, group: Group) =
	database.changeGroupIsEnabled(enabled, group.id)
