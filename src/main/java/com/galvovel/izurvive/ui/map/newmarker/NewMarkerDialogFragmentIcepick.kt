/*
 * Icepick injector that copies the fragment's three selection fields into and out of a Bundle
 * under fixed keys. save writes the fields after the superclass has saved. restore reads them
 * before passing the bundle to the superclass, and does nothing for a null bundle.
 */
package com.galvovel.izurvive.ui.map.newmarker

import android.os.Bundle
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import icepick.Bundler
import icepick.Injector

/**
 * Saves and restores the [State] fields of [NewMarkerDialogFragment]; Icepick finds this class by its name.
 */
open class `NewMarkerDialogFragment$$Icepick`<T : NewMarkerDialogFragment> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle?) {
        if (state == null) {
            return
        }
        // The keys and accessors mirror save: two serializable values and one parcelable.
        target.selectedGroup = helper_.getSerializable(state, "selectedGroup") as Group?
        target.selectedMarkerType = helper_.getSerializable(state, "selectedMarkerType") as PositionMarkerType?
        target.selectedSkinType = helper_.getParcelable(state, "selectedSkinType") as SkinType?
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        helper_.putSerializable(state, "selectedGroup", target.selectedGroup)
        helper_.putSerializable(state, "selectedMarkerType", target.selectedMarkerType)
        helper_.putParcelable(state, "selectedSkinType", target.selectedSkinType)
    }

    companion object {
        /**
         * No custom bundlers are registered in this map.
         */
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()

        private val helper_: Injector.Helper = Injector.Helper(
            "com.galvovel.izurvive.ui.map.newmarker.NewMarkerDialogFragment\$\$Icepick.",
            BUNDLERS
        )
    }


}
