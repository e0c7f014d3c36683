/*
 * Bundles all articles, presets and recipes and writes them to a Parcel as three count-prefixed
 * sequences, each element written by its own writeToParcel.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import parcel.LootParcelCreator

@JsonClass(generateAdapter = true) data class LootWiki(val items: List<LootArticle>, val presets: List<LootPreset>, val recipes: List<LootRecipe>) : Parcelable {
	companion object {
        @JvmField val CREATOR: Parcelable.Creator<LootWiki> = LootParcelCreator(6)
    }
    
    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order is items, presets, recipes; each count tells the reader how many elements follow
        // before the next section starts.
        dest.writeInt(items.size)
        
        for(v in items)
            v.writeToParcel(dest, flags)
        
        dest.writeInt(presets.size)
        
        for(v in presets)
            v.writeToParcel(dest, flags)
        
        dest.writeInt(recipes.size)
        
        for(v in recipes)
            v.writeToParcel(dest, flags)
    }
}
