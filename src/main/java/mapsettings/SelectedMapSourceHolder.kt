/*
 * Holds an injected preferences store and has no behaviour itself.
 */
package mapsettings

import javax.inject.Inject

import storage.PreferencesStore

class SelectedMapSourceHolder
@Inject constructor(
    val prefSelectedMapSource: PreferencesStore
)
