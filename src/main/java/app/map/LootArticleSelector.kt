package app.map

import com.galvovel.izurvive.model.LootArticle

/**
 * [Function1] bodies that each project a single field of [LootArticle].
 */
class LootArticleSelector(private val kind: Int) : Function1<LootArticle, Any?> {
    /**
     * Any kind other than 0 selects the name, so only the two shared instances are needed.
     */
    override fun invoke(article: LootArticle): Any? = when (kind) {
        0 -> article.wikiCategory // BY_CATEGORY
        else -> article.name // BY_NAME
    }

    companion object {
        @JvmField
        val BY_CATEGORY = LootArticleSelector(0)

        @JvmField
        val BY_NAME = LootArticleSelector(1)
    }
}
