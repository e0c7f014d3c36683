/*
 * Defines the two membership roles and lets them travel in a Parcel by enum name.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

enum class MemberRole :
    Parcelable {
    OWNER,
    MEMBER,
    ;

    /**
     * Only the owner manages others (kick, ban), and never another owner.
     */
    fun canManage(other: MemberRole): Boolean = this == OWNER && other != OWNER

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The name is written rather than the ordinal, so reordering constants does not change
        // what is stored.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<MemberRole> {
        /**
         * valueOf throws IllegalArgumentException for an unknown name, and the null check throws
         * on a null string.
         */
        override fun createFromParcel(parcel: Parcel): MemberRole = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<out MemberRole?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberRole> = Creator()
    }
}
