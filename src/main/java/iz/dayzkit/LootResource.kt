/*
 * Holds a named resource with an optional quantity, minimum and maximum, and writes them to a
 * Parcel for the CREATOR built by LootParcelCreator.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import parcel.LootParcelCreator

@JsonClass(generateAdapter = true) data class LootResource(val name: String, val quantity: Int?, val minQuantity: Int?, val maxQuantity: Int?) : Parcelable {
	companion object {
        @JvmField val CREATOR: Parcelable.Creator<LootResource> = LootParcelCreator(5)
    }
    
    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        
        // Every optional Int is written as a flag, 0 for null or 1 followed by the value. Example:
        // quantity 3 with no bounds writes name, 1, 3, 0, 0.
        if(quantity == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        
        if(minQuantity == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(minQuantity)
        }
        
        if(maxQuantity == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(maxQuantity)
        }
    }
}
