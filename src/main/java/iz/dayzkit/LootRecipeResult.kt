/*
 * Holds one recipe result and writes it to a Parcel for the CREATOR built by LootParcelCreator;
 * @JsonClass marks it for a generated Moshi adapter.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import parcel.LootParcelCreator

@JsonClass(generateAdapter = true) data class LootRecipeResult(val name: String, val quantity: Int?, val inheritsFrom: String?, val inheritances: List<List<String>>?) : Parcelable {
	companion object {
        @JvmField val CREATOR: Parcelable.Creator<LootRecipeResult> = LootParcelCreator(4)
    }
    
    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // A nullable Int is written as a presence flag (0 or 1), with the value following only
        // when it is present. Parcel fields carry no names, so the reader has to consume exactly
        // this sequence.
        if(quantity == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        
        dest.writeString(inheritsFrom)
        
        if(inheritances == null) {
            dest.writeInt(0)
            return
        }
        
        // For non-null inheritances the parcel gets flag 1, the outer list size, and then each
        // inner list through writeStringList.
        dest.writeInt(1)
        dest.writeInt(inheritances.size)
        
        for(list in inheritances)
            dest.writeStringList(list)
    }
}
