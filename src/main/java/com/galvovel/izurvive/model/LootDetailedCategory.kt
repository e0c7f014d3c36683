/*
 * Groups a category name with its list of LootArticleBase articles.
 */
package com.galvovel.izurvive.model

data class LootDetailedCategory(
    val name: String,
    val articles: List<LootArticleBase>
)
