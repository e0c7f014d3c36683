/*
 * Pairs a membership id with its role and user, and writes all three into a Parcel one after
 * another. Creator must read id, then role, then user, in the same order writeToParcel writes
 * them, because Parcel fields carry no names.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class Membership(
    val id: Long,
    val role: MemberRole,
    val user: User,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeLong(id)
        // Role is written as its bare name with no null marker, so MemberRole.CREATOR reads it
        // straight back.
        role.writeToParcel(dest, flags)
        user.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<Membership> {
        override fun createFromParcel(parcel: Parcel): Membership =
            Membership(
                id = parcel.readLong(),
                role = MemberRole.CREATOR.createFromParcel(parcel),
                user = User.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<out Membership?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Membership> = Creator()
    }
}
