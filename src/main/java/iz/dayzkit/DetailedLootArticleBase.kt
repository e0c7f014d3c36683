/*
 * Groups DetailedLootArticle entries under one base name, and can reduce itself to a plain
 * LootArticleBase.
 */
package iz.dayzkit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailedLootArticleBase(
    val baseName: String,
    val articles: ArrayList<DetailedLootArticle>,
    val hasMultipleBases: Boolean,
    val baseDisplayName: String?,
): Parcelable {
    /**
     * Maps articles in order to their lootArticle, dropping hasMultipleBases and baseDisplayName;
     * empty articles gives an empty list.
     */
    fun toLootArticleBase(): LootArticleBase {
        return LootArticleBase(baseName, articles.map { it.lootArticle })
    }
}
