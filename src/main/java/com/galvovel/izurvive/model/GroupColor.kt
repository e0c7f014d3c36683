/*
 * Lists the fixed group colors as hex strings with a dark flag. Each constant is parcelled by its
 * name, and Creator turns that name back into the constant.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

enum class GroupColor(val color: String, val isDarkColor: Boolean = false) : Parcelable {
    GREEN("#8CC34A"),
    RED("#F34336"),
    BLUE("#2396F4"),
    /**
     * GREY is the only constant flagged dark, and the rest keep the false default.
     */
    GREY("#404040", true),
    YELLOW("#FEEB39"),
    ORANGE("#FE9700"),
    WHITE("#DDDDDD"),
    PINK("#E68EA3")
    ;

    companion object {
        val DEFAULT_COLOR = BLUE

        @JvmField
        val CREATOR: Parcelable.Creator<GroupColor> = Creator()
    }

    class Creator : Parcelable.Creator<GroupColor> {
        override fun createFromParcel(parcel: Parcel): GroupColor {
            // valueOf throws if the name read back matches no constant.
            return GroupColor.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GroupColor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
