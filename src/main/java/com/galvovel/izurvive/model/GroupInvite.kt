/*
 * Holds an invite token and the role a member gets on joining, which defaults to MEMBER, and
 * parcels the token followed by the role.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class GroupInvite(
    val token : String,
    val defaultMembershipRole : MemberRole = MemberRole.MEMBER
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        defaultMembershipRole.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object CREATOR : Parcelable.Creator<GroupInvite> {
        override fun createFromParcel(parcel: Parcel): GroupInvite {
            // Reads in write order, first the token string and then the role from the next
            // position in the same parcel.
            return GroupInvite(
                parcel.readString()!!,
                MemberRole.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GroupInvite?> {
            return arrayOfNulls(size)
        }
    }
}
