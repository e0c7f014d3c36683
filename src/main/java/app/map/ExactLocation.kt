/*
 * Holds a geographic location plus an optional share URL as a collapsed state, comparing and
 * hashing by both fields so two instances with equal values are treated as equal.
 */
package app.map

import com.galvovel.izurvive.model.GeoLocation

class ExactLocation(
	val geoLocation: GeoLocation,
	val shareUrl : String?
) : CollapsedState() {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ExactLocation) return false

		if (geoLocation != other.geoLocation) return false
		if (shareUrl != other.shareUrl) return false

		return true
	}

	override fun hashCode(): Int {
		var result = geoLocation.hashCode()
		// A null shareUrl contributes 0, which keeps hashCode consistent with equals when both
		// URLs are null.
		result = 31 * result + (shareUrl?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ExactLocation(geoLocation=$geoLocation, shareUrl=$shareUrl)"
	}
}
