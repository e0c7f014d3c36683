/*
 * Declares the app's settings: theme, keep-screen-on, crash reporting, and loot icon scale and
 * style. Each setting has a read-write property and a method that observes changes. The theme is
 * wrapped in Optional because it can be null. The first three settings use RxJava Observables, and
 * the loot icon settings use coroutine Flows.
 */
package com.galvovel.izurvive.data.prefs

import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.util.Optional
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface PreferenceStorage {
    var selectedTheme: String?
    fun observeSelectedTheme(emitInitial: Boolean): Observable<Optional<String>>

    var keepScreenOnEnabled: Boolean
    fun observeKeepScreenOnEnabled(emitInitial: Boolean): Observable<Boolean>

    var crashReportingEnabled: Boolean
    fun observeCrashReportingEnabled(emitInitial: Boolean): Observable<Boolean>

    var lootIconScale: Float
    fun observeLootIconScale(emitInitial: Boolean): Flow<Float>

    var lootIconStyle: LootIconStyle
    fun observeLootIconStyle(emitInitial: Boolean): Flow<LootIconStyle>
}
