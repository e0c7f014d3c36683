package com.galvovel.izurvive.ui.map.markers

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership

sealed class EditShapeMarker {
    abstract val id: Long?
    abstract val group: Group

    /**
     * Creator membership may be null, so callers must handle its absence.
     */
    abstract val creatorMembership: Membership?

    abstract val mapNotaId: Long

    // A marker without id has not been saved yet
    val isUnsaved
        get() = id == null
}
