/*
 * Search entry wrapping a stored CityNameLocation, which LocationClickHandler passes directly to
 * the click listener.
 */
package app.map.search

import com.galvovel.izurvive.model.CityNameLocation

data class NamedLocationItem(
    val cityNameLocation: CityNameLocation,
) : LocationItem() {
    override fun toString(): String = "Named(cityNameLocation=$cityNameLocation)"
}
