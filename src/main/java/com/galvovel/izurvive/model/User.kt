/*
 * User identity that Android can pass between components as a Parcelable, written and read by hand
 * in a fixed field order.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class User(
    val id: Long,
    val username: String,
    val tag: String
) : Parcelable {

    /**
     * This order must match createFromParcel: id, then username, then tag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(username)
        dest.writeString(tag)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<User> {
        /**
         * Reading in any other order than writeToParcel would mix up the fields.
         */
        override fun createFromParcel(parcel: Parcel): User =
            User(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
