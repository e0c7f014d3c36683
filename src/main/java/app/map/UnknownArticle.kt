/*
 * Holds a name, and its toString labels it as ArticleUnknown.
 */
package app.map

data class UnknownArticle(val name: String) {
    override fun toString() = "ArticleUnknown(name=$name)"
}
