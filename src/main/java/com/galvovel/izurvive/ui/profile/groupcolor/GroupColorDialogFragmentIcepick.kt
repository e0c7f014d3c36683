/*
 * Saves and restores a GroupColorDialogFragment's currentGroupColor through Icepick, as a
 * Serializable under the key "currentGroupColor", and chains to the parent injector. A null bundle
 * is ignored on restore, and a missing value leaves the field untouched.
 */
package com.galvovel.izurvive.ui.profile.groupcolor

import android.os.Bundle
import com.galvovel.izurvive.model.GroupColor
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

open class `GroupColorDialogFragment$$Icepick`<T : GroupColorDialogFragment> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle?) {
        if (state == null) {
            return
        }
        (helper.getSerializable(state, "currentGroupColor") as GroupColor?)?.let { target.currentGroupColor = it }
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        // Reads the lateinit field directly, so it must already be set when save runs.
        helper.putSerializable(state, "currentGroupColor", target.currentGroupColor)
    }

    companion object {
        private val BUNDLERS: Map<String, Bundler<*>> = HashMap()
        private val helper = Injector.Helper("com.galvovel.izurvive.ui.profile.groupcolor.GroupColorDialogFragment\$\$Icepick.", BUNDLERS)
    }
}
