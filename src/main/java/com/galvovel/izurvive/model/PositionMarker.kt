/*
 * Models a single-point map marker with an icon type, skin, fill colour and coordinate, and lets
 * it travel through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR reads them back in exactly that order. Group, Membership, type and skin are written and
 * read by their own parcel code.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable
import org.osmdroid.util.GeoPoint

data class PositionMarker(
    override val id: Long,
    override val group: Group,
    override val mapNotaId: Long,
    override val creatorMembership: Membership?,
    override val name: String,
    override val note: String?,
    val fillColor: String,
    val type: PositionMarkerType,
    val skinType: SkinType,
    val coordinate: GeoPoint
) : Marker(
    id = id,
    group = group,
    mapNotaId = mapNotaId,
    creatorMembership = creatorMembership,
    name = name,
    note = note
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the parcel format. Any write that is added, removed or reordered
     * must be matched in createFromParcel, or every later read is misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        group.writeToParcel(dest, flags)
        dest.writeLong(mapNotaId)
        // A leading int of 0 or 1 tells the reader whether a Membership follows, so it knows
        // whether to call Membership.CREATOR.
        if (creatorMembership == null) dest.writeInt(0) else {
            dest.writeInt(1)
            creatorMembership.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        dest.writeString(note)
        dest.writeString(fillColor)
        type.writeToParcel(dest, flags)
        skinType.writeToParcel(dest, flags)
        dest.writeParcelable(coordinate, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PositionMarker> = object : Parcelable.Creator<PositionMarker> {
            override fun createFromParcel(parcel: Parcel): PositionMarker {
                return PositionMarker(
                    id = parcel.readLong(),
                    group = Group.CREATOR.createFromParcel(parcel),
                    mapNotaId = parcel.readLong(),
                    creatorMembership = if (parcel.readInt() == 0) null else Membership.CREATOR.createFromParcel(parcel),
                    name = parcel.readString()!!,
                    note = parcel.readString(),
                    fillColor = parcel.readString()!!,
                    type = PositionMarkerType.CREATOR.createFromParcel(parcel),
                    skinType = SkinType.CREATOR.createFromParcel(parcel),
                    coordinate = parcel.readParcelable<GeoPoint>(PositionMarker::class.java.classLoader)!!
                )
            }

            // Required by Parcelable.Creator to build typed arrays, and every slot starts as null.
            override fun newArray(size: Int): kotlin.Array<PositionMarker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
