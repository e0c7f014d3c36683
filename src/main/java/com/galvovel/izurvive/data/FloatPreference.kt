/*
 * Property delegate that reads and writes a Float in SharedPreferences under the key name, falling
 * back to defaultValue when the key is absent.
 */
package com.galvovel.izurvive.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FloatPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: Float
) : ReadWriteProperty<Any, Float> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Float =
        this.preferences.getFloat(this.name, this.defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
        // The default edit uses apply, so the write reaches disk asynchronously.
        this.preferences.edit { putFloat(this@FloatPreference.name, value) }
    }
}
