/*
 * Holds an approximate location and an optional share URL as a State, printed as
 * ApproximateLocation.
 */
package app.map

import com.galvovel.izurvive.model.ApproximateLocation

data class ApproximateLocationLabel(
    val approximateLocation: ApproximateLocation,
    val shareUrl: String?,
) : State() {
    override fun toString(): String =
        "ApproximateLocation(approximateLocation=$approximateLocation, shareUrl=$shareUrl)"
}
