package com.galvovel.izurvive.ui.boarding

import androidx.lifecycle.ViewModel
import maps.MapsRepository
import prefs.Preferences

/**
 * Exposes the maps repository and preferences to the screen; adds no logic.
 */
class BoardingMapsViewModel(
    val mapsRepository: MapsRepository,
    val preferences: Preferences,
) : ViewModel()
