/*
 * Holds a SessionHolder for the map screen and adds no behavior of its own.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.session.SessionHolder

class MapViewModel(@Suppress("unused") val useCase: SessionHolder) : ViewModel()
