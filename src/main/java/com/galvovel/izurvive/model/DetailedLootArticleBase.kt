/*
 * Holds a base name with its detailed loot articles and flattens them to and from a Parcel. How
 * the display name and filter flag are chosen depends on whether the entry merges several bases.
 * toNonDetailed and isSameTypeAs relate it to the plain LootArticleBase. writeToParcel and
 * Creator.createFromParcel must use the same field order: base name, article count, the articles,
 * the multiple-bases flag as an int, then the optional display name.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class DetailedLootArticleBase(
    val baseName: String,
    val articles: List<DetailedLootArticle>,
    val hasMultipleBases: Boolean = false,
    val baseDisplayName: String? = null
) : Parcelable {
    val displayName: String?
        get() = if (this.hasMultipleBases) {
            this.baseDisplayName ?: this.baseName
        } else {
            this.articles.firstOrNull()?.lootArticle?.displayName
        }

    fun filterable(): Boolean {
        // True only when at least one article is filterable and the entry does not merge several
        // bases.
        return this.articles.any { it.lootArticle.filterable } && !this.hasMultipleBases
    }

    fun isSameTypeAs(lootArticleBase: LootArticleBase): Boolean {
        // Sorting both name lists makes the match ignore order but not duplicates: articles [b, a]
        // match [a, b], while [a, a] does not match [a].
        return this.baseName == lootArticleBase.baseName &&
            this.articles.map { it.lootArticle.name }.sorted() == lootArticleBase.articles.map { it.name }.sorted()
    }

    fun toNonDetailed(): LootArticleBase {
        return LootArticleBase(
            this.baseName,
            this.articles.map { it.lootArticle })
    }

    class Creator : Parcelable.Creator<DetailedLootArticleBase> {
        override fun createFromParcel(parcel: Parcel): DetailedLootArticleBase {
            val baseName = parcel.readString()!!
            val count = parcel.readInt()
            val articles = ArrayList<DetailedLootArticle>(count)
            var i = 0
            while (i != count) {
                articles.add(DetailedLootArticle.CREATOR.createFromParcel(parcel))
                i++
            }
            return DetailedLootArticleBase(
                baseName,
                articles,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DetailedLootArticleBase?> {
            return arrayOfNulls<DetailedLootArticleBase>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.baseName)
        dest.writeInt(this.articles.size)
        val it = this.articles.iterator()
        while (it.hasNext()) {
            it.next().writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.hasMultipleBases) 1 else 0)
        dest.writeString(this.baseDisplayName)
    }

    companion object CREATOR : Parcelable.Creator<DetailedLootArticleBase> by DetailedLootArticleBase.Creator()
}
