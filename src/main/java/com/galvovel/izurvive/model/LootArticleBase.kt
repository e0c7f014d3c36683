/*
 * Groups loot articles that share a base name and derives display texts and flags from them,
 * mostly from the first article or from any article. writeToParcel writes the base name, the
 * article count with each article, the multiple-bases flag and the base display name, and the
 * Parcel constructor reads them back in exactly that order.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class LootArticleBase(
    val baseName: String,
    val articles: List<LootArticle>,
    val hasMultipleBases: Boolean = false,
    val baseDisplayName: String? = null
) : Parcelable {


    /**
     * With several bases the group's own name is used, falling back to baseName; otherwise the
     * first article's name is used, and an empty article list gives null.
     */
    val displayName: String?
        get() = if (hasMultipleBases) {
            baseDisplayName ?: baseName
        } else {
            articles.firstOrNull()?.displayName
        }

    val displayDescription: String?
        get() = articles.firstOrNull()?.displayDescription

    /**
     * Variants "Black", null and "Green" give "Black, Green"; if no article has a variant name,
     * the result is null rather than an empty string.
     */
    val displayVariants: String?
        get() = articles.mapNotNull { it.variantDisplayName }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(", ")


    val filterable: Boolean
        get() = articles.any { it.filterable }

    val crafted: Boolean
        get() = articles.any { it.crafted }


    // Articles are stored as a count followed by each parcelled article
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ArrayList<LootArticle>().apply {
            repeat(parcel.readInt()) {
                add(LootArticle.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseName)
        parcel.writeInt(articles.size)
        articles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (hasMultipleBases) 1 else 0)
        parcel.writeString(baseDisplayName)
    }

    companion object CREATOR : Parcelable.Creator<LootArticleBase> {
        override fun createFromParcel(parcel: Parcel): LootArticleBase {
            return LootArticleBase(parcel)
        }

        override fun newArray(size: Int): Array<LootArticleBase?> {
            return arrayOfNulls(size)
        }
    }
}
