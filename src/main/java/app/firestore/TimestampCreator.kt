/*
 * Rebuilds a Timestamp from a Parcel by reading a Long of seconds then an Int of nanoseconds, so
 * the writer must use that order.
 */
package app.firestore

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

class TimestampCreator : Parcelable.Creator<Timestamp> {

    override fun createFromParcel(source: Parcel): Timestamp {
        return Timestamp(source.readLong(), source.readInt())
    }

    override fun newArray(size: Int): Array<Timestamp?> {
        return arrayOfNulls(size)
    }

}
