/*
 * Carries an article's name, display and variant data plus optional chance and quantity values,
 * and makes them Parcelable. writeToParcel and the Parcel constructor use the same field order,
 * with each nullable number preceded by an int flag that is 0 for null and 1 for present.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import strings.StringUtils
import app.util2.Utils

/**
 * chance and the three quantity fields default to null, so callers may leave them out.
 */
data class LootArticleAttribute(val name: String,
	val baseName: String?,
	val isBase: Boolean,
	val variants: List<String>?,
	val displayName: String,
	val variantDisplayName: String?,
	val chance: Float? = null,
	val quantity: Int? = null,
	val minQuantity: Int? = null,
	val maxQuantity: Int? = null) : Parcelable {
	/**
	 * Each flag is read before its value, so a value is consumed only after a non-zero flag and
	 * the property stays null otherwise.
	 */
	constructor(parcel: Parcel) : this(
		name = parcel.readString()!!,
		baseName = parcel.readString(),
		isBase = ((parcel.readInt() != 0)),
		variants = parcel.createStringArrayList(),
		displayName = parcel.readString()!!,
		variantDisplayName = parcel.readString(),
		chance = if (parcel.readInt() == 0) null else parcel.readFloat(),
		quantity = if (parcel.readInt() == 0) null else parcel.readInt(),
		minQuantity = if (parcel.readInt() == 0) null else parcel.readInt(),
		maxQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
	) {
	}

	// Display name with possible variant display name merged in
	val fullDisplayName: String
		get() {
			val variant = variantDisplayName?.let { Utils.joinThree(" (", it, ")") } ?: ""
			return StringUtils.concat(displayName, variant)
		}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(baseName)
		parcel.writeInt(if (isBase) 1 else 0)
		parcel.writeStringList(variants)
		parcel.writeString(displayName)
		parcel.writeString(variantDisplayName)
		// A present chance writes 1 and then a float, so the reader must use readFloat here rather
		// than readInt to stay aligned.
		if (chance == null) parcel.writeInt(0)
		else { parcel.writeInt(1); parcel.writeFloat(chance) }
		if (quantity == null) parcel.writeInt(0)
		else { parcel.writeInt(1); parcel.writeInt(quantity) }
		if (minQuantity == null) parcel.writeInt(0)
		else { parcel.writeInt(1); parcel.writeInt(minQuantity) }
		if (maxQuantity == null) parcel.writeInt(0)
		else { parcel.writeInt(1); parcel.writeInt(maxQuantity) }
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField val CREATOR = TypedParcelCreator(::LootArticleAttribute)
	}
}
