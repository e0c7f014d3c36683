package com.galvovel.izurvive.data.map.selected

import com.galvovel.izurvive.util.Optional
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * A repository of the selected map.
 */
class SelectedMapRepository internal constructor(
        private val prefSource: PrefSelectedMapSource
) {

    /**
     * The map that is currently selected in the app.
     */
    fun getSelectedMap(): Observable<Optional<String>> =
        prefSource.valueObservable

    /**
     * An Optional holding null removes the key, so selectedMap then emits an empty Optional.
     */
    fun setSelectedMap(mapId: Optional<String>): Completable {
        return prefSource.saveMapId(mapId)
    }

}
