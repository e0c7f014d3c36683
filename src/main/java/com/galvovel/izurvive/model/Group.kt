/*
 * Holds a group with its members, invites and color, and makes it Parcelable by writing each field
 * in a fixed order that CREATOR reads back in the same order. Each list goes out as its size
 * followed by its elements, so reading takes the count first and then builds that many elements
 * from the parcel.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class Group (
    val id : Long,
    val name : String,
    val password : String?,
    val isLegacy : Boolean,
    val members :  List<Membership>,
    val invites : List<GroupInvite>,
    val enabled : Boolean,
    val color: GroupColor

) : Parcelable {

    /**
     * Compares ids only, so two groups with different names or members still count as the same
     * group.
     */
    fun isSameGroup(other: Group): Boolean {
        return id == other.id
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(password)
        // Booleans are written as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if (isLegacy) 1 else 0)
        dest.writeInt(members.size)
        members.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(invites.size)
        invites.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (enabled) 1 else 0)
        color.writeToParcel(dest, flags)
    }
    override fun describeContents(): Int {
        return 0
    }



    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                password = parcel.readString(),
                isLegacy = parcel.readInt() != 0,
                members = List(parcel.readInt()) { Membership.CREATOR.createFromParcel(parcel) },
                invites = List(parcel.readInt()) { GroupInvite.CREATOR.createFromParcel(parcel) },
                enabled = parcel.readInt() != 0,
                color = GroupColor.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
}
