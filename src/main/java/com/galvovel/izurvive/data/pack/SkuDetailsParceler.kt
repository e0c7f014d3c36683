/*
 * Stores a billing SkuDetails in a Parcel as its original JSON string and rebuilds it from that
 * string, so null stays null.
 */
package com.galvovel.izurvive.data.pack

import android.os.Parcel
import com.android.billingclient.api.SkuDetails

object SkuDetailsParceler {
    fun read(parcel: Parcel): SkuDetails? {
        return parcel.readString()?.let(::SkuDetails)
    }

    fun write(skuDetails: SkuDetails?, parcel: Parcel, flags: Int) {
        parcel.writeString(skuDetails?.originalJson)
    }
}
