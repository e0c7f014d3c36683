/*
 * Holds one loot item's data as parsed by Moshi from JSON, with the adapter generated from the
 * primary constructor, and makes it Parcelable so it can cross Android Parcel boundaries.
 * writeToParcel flattens every property in a fixed order, and the Parcel constructor reads them
 * back in exactly that order, so the two must change together whenever a property is added,
 * removed or moved. Nullable numbers and non-string lists are preceded by an int presence flag,
 * while string lists use writeStringList's own null encoding. Nested LootResource,
 * LootArticleNutrition and LootCargo elements are written and read by their own parcel code inside
 * the same stream.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.parcel.TypedParcelCreator
import strings.StringUtils
import app.util2.Utils

/**
 * Non-null properties without defaults must be present in the JSON for the generated adapter to
 * succeed, while nullable ones may be absent or null.
 */
@JsonClass(generateAdapter = true) data class LootArticle(val name: String,
	val baseName: String?,
	val displayName: String?,
	val displayDescription: String?,
	val variantDisplayName: String?,
	val wikiCategory: String,
	val wikiSubcategory: String,
	val categories: List<String>,
	val usages: List<String>,
	val tags: List<String>,
	val tiers: List<Int>,
	val filterObjects: List<String>?,
	val crafted: Boolean,
	val deloot: Boolean,
	val dispatches: List<String>?,
	val filterable: Boolean,
	val subcategorySortOrder: Int?,
	val magazines: List<String>?,
	val chamberableFrom: List<String>?,
	val attachments: List<String>?,
	val ammoItems: List<String>?,
	val inventorySlots: List<String>?,
	val resources: List<LootResource>?,
	val weight: Int?,
	val itemSize: List<Int>?,
	val itemsCargoSize: List<Int>?,
	val repairKitType: Int?,
	val repairableWithKits: List<Int>?,
	val nutritions: List<LootArticleNutrition>?,
	val plantType: String?,
	val cropsType: String?,
	val cropsCount: Int?,
	val skinningResults: List<LootResource>?,
	val trappedBy: List<String>?,
	val spawnCargos: List<LootCargo>?,
	val spawnAttachments: List<LootCargo>?,
	val infectedSpawnCargos: List<LootCargo>?,
	val infectedSpawnAttachments: List<LootCargo>?) : Parcelable {
	/**
	 * Kotlin evaluates named arguments in the order they are written here, not in parameter order,
	 * so this list is the read order and must mirror writeToParcel. The !! calls throw if the
	 * parcel holds a null where a non-null value is expected, as happens when the two orders drift
	 * apart.
	 */
	constructor(parcel: Parcel) : this(
		name = parcel.readString()!!,
		baseName = parcel.readString(),
		displayName = parcel.readString(),
		displayDescription = parcel.readString(),
		variantDisplayName = parcel.readString(),
		wikiCategory = parcel.readString()!!,
		wikiSubcategory = parcel.readString()!!,
		categories = parcel.createStringArrayList()!!,
		usages = parcel.createStringArrayList()!!,
		tags = parcel.createStringArrayList()!!,
		tiers = IntArray(parcel.readInt()) { parcel.readInt() }.toList(),
		filterObjects = parcel.createStringArrayList(),
		crafted = ((parcel.readInt() != 0)),
		deloot = ((parcel.readInt() != 0)),
		dispatches = parcel.createStringArrayList(),
		filterable = ((parcel.readInt() != 0)),
		subcategorySortOrder = if (parcel.readInt() == 0) null else parcel.readInt(),
		magazines = parcel.createStringArrayList(),
		chamberableFrom = parcel.createStringArrayList(),
		attachments = parcel.createStringArrayList(),
		ammoItems = parcel.createStringArrayList(),
		inventorySlots = parcel.createStringArrayList(),
		resources = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { LootResource(parcel) }.toList(),
		weight = if (parcel.readInt() == 0) null else parcel.readInt(),
		itemSize = if (parcel.readInt() == 0) null else IntArray(parcel.readInt()) { parcel.readInt() }.toList(),
		itemsCargoSize = if (parcel.readInt() == 0) null else IntArray(parcel.readInt()) { parcel.readInt() }.toList(),
		repairKitType = if (parcel.readInt() == 0) null else parcel.readInt(),
		repairableWithKits = if (parcel.readInt() == 0) null else IntArray(parcel.readInt()) { parcel.readInt() }.toList(),
		nutritions = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { LootArticleNutrition(parcel) }.toList(),
		plantType = parcel.readString(),
		cropsType = parcel.readString(),
		cropsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
		skinningResults = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { LootResource(parcel) }.toList(),
		trappedBy = parcel.createStringArrayList(),
		spawnCargos = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { LootCargo(parcel) }.toList(),
		spawnAttachments = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { LootCargo(parcel) }.toList(),
		infectedSpawnCargos = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { LootCargo(parcel) }.toList(),
		infectedSpawnAttachments = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { LootCargo(parcel) }.toList()) {
	}

	// Display name with possible variant display name merged in
	val fullDisplayName: String
		get() {
			// With no variant the suffix is the empty string, so only displayName contributes;
			// otherwise the variant is passed to joinThree between " (" and ")".
			val variant = variantDisplayName?.let { Utils.joinThree(" (", it, ")") } ?: ""
			return StringUtils.concat(displayName, variant)
		}

	/**
	 * Each nullable non-string value is written as 0 for null, or as 1 followed by the value; for
	 * a list the 1 is followed by its size and then the elements, so itemSize [2, 3] becomes 1, 2,
	 * 2, 3 and null becomes a single 0.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(baseName)
		parcel.writeString(displayName)
		parcel.writeString(displayDescription)
		parcel.writeString(variantDisplayName)
		parcel.writeString(wikiCategory)
		parcel.writeString(wikiSubcategory)
		// writeStringList encodes a null list itself and createStringArrayList turns it back into
		// null, so string lists need no separate flag.
		parcel.writeStringList(categories)
		parcel.writeStringList(usages)
		parcel.writeStringList(tags)
		// tiers is never null, so it has no flag: [1, 4] writes 2, 1, 4, and an empty list writes
		// just 0.
		parcel.writeInt(tiers.size)
		for (number in tiers) parcel.writeInt(number)
		parcel.writeStringList(filterObjects)
		// Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
		// value as true.
		parcel.writeInt(if (crafted) 1 else 0)
		parcel.writeInt(if (deloot) 1 else 0)
		parcel.writeStringList(dispatches)
		parcel.writeInt(if (filterable) 1 else 0)
		// The flag goes first because the reader checks it and reads the int only when the flag is
		// non-zero.
		if (subcategorySortOrder == null) parcel.writeInt(0)
		else { parcel.writeInt(1); parcel.writeInt(subcategorySortOrder) }
		parcel.writeStringList(magazines)
		parcel.writeStringList(chamberableFrom)
		parcel.writeStringList(attachments)
		parcel.writeStringList(ammoItems)
		parcel.writeStringList(inventorySlots)
		if(resources == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(resources.size)
			// Each element writes its fields inline, so LootResource(parcel) on the read side must
			// consume exactly what this writes, or every later field is misaligned.
			for (item in resources) {
				item.writeToParcel(parcel, flags) }
		}
		if (weight == null) parcel.writeInt(0)
		else { parcel.writeInt(1); parcel.writeInt(weight) }
		if(itemSize == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(itemSize.size)
			for (number in itemSize) parcel.writeInt(number)
		}
		if(itemsCargoSize == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(itemsCargoSize.size)
			for (number in itemsCargoSize) parcel.writeInt(number)
		}
		if (repairKitType == null) parcel.writeInt(0)
		else { parcel.writeInt(1); parcel.writeInt(repairKitType) }
		if(repairableWithKits == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(repairableWithKits.size)
			for (number in repairableWithKits) parcel.writeInt(number)
		}
		if(nutritions == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(nutritions.size)
			for (item in nutritions) {
				item.writeToParcel(parcel, flags) }
		}
		// These are nullable strings, and writeString records null itself, so no flag is needed.
		parcel.writeString(plantType)
		parcel.writeString(cropsType)
		if (cropsCount == null) parcel.writeInt(0)
		else { parcel.writeInt(1); parcel.writeInt(cropsCount) }
		if(skinningResults == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(skinningResults.size)
			for (item in skinningResults) {
				item.writeToParcel(parcel, flags) }
		}
		parcel.writeStringList(trappedBy)
		if(spawnCargos == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(spawnCargos.size)
			for (item in spawnCargos) {
				item.writeToParcel(parcel, flags) }
		}
		if(spawnAttachments == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(spawnAttachments.size)
			for (item in spawnAttachments) {
				item.writeToParcel(parcel, flags) }
		}
		if(infectedSpawnCargos == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(infectedSpawnCargos.size)
			for (item in infectedSpawnCargos) {
				item.writeToParcel(parcel, flags) }
		}
		if(infectedSpawnAttachments == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(infectedSpawnAttachments.size)
			for (item in infectedSpawnAttachments) {
				item.writeToParcel(parcel, flags) }
		}
	}

	/**
	 * Returns no special-object flags, since no field is a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField val CREATOR = TypedParcelCreator(::LootArticle)
	}
}
