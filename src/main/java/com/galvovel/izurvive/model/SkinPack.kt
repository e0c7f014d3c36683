/*
 * Holds one skin pack's catalogue text, the SkinType list it unlocks, and its ownership and
 * billing state, and passes it between components as a Parcel. writeToParcel flattens every field
 * in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must always change together. Billing details travel as their JSON text and are rebuilt on read.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SkuDetails
import app.map.usecase.EntitlementType

data class SkinPack(
    val id: String,
    val skinTypes: List<SkinType>,
    val title: String?,
    val shortDescription: String?,
    val longDescription: String?,
    val entitlement: EntitlementType?,
    val skuId: String?,
    val isFree: Boolean = false,
    val hasAdsRemoval: Boolean = false,
    val isDeprecated: Boolean = false,
    val isEntitled: Boolean = false,
    val isPurchased: Boolean = false,
    val isPurchasePending: Boolean = false,
    val skuDetails: SkuDetails? = null
) : Parcelable {

    /**
     * A pack is owned when it is free, purchased or entitled. A pending purchase alone does not
     * count, and neither does hasAdsRemoval.
     */
    val isOwned: Boolean
        get() = isFree || isPurchased || isEntitled

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The count goes before the items so the reader knows how many SkinType entries to read.
        // An empty list writes just 0.
        dest.writeInt(skinTypes.size)
        for (type in skinTypes) {
            type.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(shortDescription)
        dest.writeString(longDescription)
        // A leading 0/1 marks whether an entitlement name follows
        if (entitlement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(entitlement.name)
        }
        dest.writeString(skuId)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isFree) 1 else 0)
        dest.writeInt(if (hasAdsRemoval) 1 else 0)
        dest.writeInt(if (isDeprecated) 1 else 0)
        dest.writeInt(if (isEntitled) 1 else 0)
        dest.writeInt(if (isPurchased) 1 else 0)
        dest.writeInt(if (isPurchasePending) 1 else 0)
        // Only the JSON text is written, or null when there are no details. createFromParcel
        // rebuilds the object from this text.
        dest.writeString(skuDetails?.originalJson)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkinPack> {
        override fun createFromParcel(parcel: Parcel): SkinPack {
            // The id must not be null in the parcel, because a null string throws at this
            // assertion.
            val id = parcel.readString()!!
            val count = parcel.readInt()
            val skinTypes = ArrayList<SkinType>(count)
            repeat(count) {
                skinTypes.add(SkinType.createFromParcel(parcel))
            }
            val title = parcel.readString()
            val shortDescription = parcel.readString()
            val longDescription = parcel.readString()
            // A nonzero marker means a name follows. valueOf throws if that name matches no
            // EntitlementType constant.
            val entitlement = if (parcel.readInt() == 0) null else EntitlementType.valueOf(parcel.readString()!!)
            val skuId = parcel.readString()
            val isFree = parcel.readInt() != 0
            val hasAdsRemoval = parcel.readInt() != 0
            val isDeprecated = parcel.readInt() != 0
            val isEntitled = parcel.readInt() != 0
            val isPurchased = parcel.readInt() != 0
            val isPurchasePending = parcel.readInt() != 0
            val skuDetails = parcel.readString()?.let { SkuDetails(it) }
            return SkinPack(
                id,
                skinTypes,
                title,
                shortDescription,
                longDescription,
                entitlement,
                skuId,
                isFree,
                hasAdsRemoval,
                isDeprecated,
                isEntitled,
                isPurchased,
                isPurchasePending,
                skuDetails
            )
        }

        override fun newArray(size: Int): Array<SkinPack?> {
            return arrayOfNulls(size)
        }
    }
}
