package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

/** A base article and possibly a list of variants */
data class LootArticleBase(val baseName: String,
	val articles: List<LootArticle>,
	val hasMultipleBases: Boolean,
	val baseDisplayName: String?) : Parcelable {

	/**
	 * This defaults to a single base with no base display name, so displayName comes from the
	 * first article.
	 */
	constructor(baseName: String, articles: List<LootArticle>): this(baseName, articles, false, null)

	constructor(parcel: Parcel) : this(
		baseName = parcel.readString()!!,
		articles = Array(parcel.readInt()) { LootArticle(parcel) }.toList(),
		hasMultipleBases = ((parcel.readInt() != 0)),
		baseDisplayName = parcel.readString(),
	)

	/** With multiple bases, returns baseDisplayName or else baseName.
	 * Otherwise returns the display name of the first contained article, if any.
	 */
	val displayName: String? get() = if (hasMultipleBases) baseDisplayName ?: baseName else
		articles.firstOrNull()?.displayName

	/** Join the variant display names of the contained article items, or null if there are none */
	fun joinVariantDisplayNames(): String? {
		val variantNames = mutableListOf<String>()
		for (item in articles) {
			item.variantDisplayName?.let { variantNames.add(it) }
		}
		// For variant names "A", null, "B" this returns "A, B". It returns null rather than an
		// empty string when no article has a variant name.
		return if (variantNames.isEmpty()) null else variantNames.joinToString(", ")
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(baseName)
		parcel.writeInt(articles.size)
		for (item in articles) {
			item.writeToParcel(parcel, flags)
		}
		parcel.writeInt(if (hasMultipleBases) 1 else 0)
		parcel.writeString(baseDisplayName)
	}

	companion object {
		@JvmField val CREATOR = TypedParcelCreator(::LootArticleBase)
	}
}
