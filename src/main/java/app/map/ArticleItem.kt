/*
 * Wraps a loot article as a label pair built from its name and label, with equality and hash taken
 * from the article alone.
 */
package app.map

import iz.dayzkit.LootArticle

class ArticleItem(val article: LootArticle) : LabelPair(article.name, article.label) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ArticleItem) {
            return false
        }
        return article == other.article
    }

    override fun hashCode(): Int {
        return article.hashCode()
    }

    override fun toString(): String {
        return "Article(lootArticle=$article)"
    }
}
