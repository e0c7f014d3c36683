/*
 * Delegates a property to SharedPreferences, storing an enum as an int under the key name via the
 * two supplied mapping functions.
 */
package com.galvovel.izurvive.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Stores an enum in [SharedPreferences] as the int produced by [fromEnum]. */
class EnumPreference<T : Enum<T>>(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: T,
    private val fromEnum: (T) -> Int,
    private val toEnum: (Int) -> T
) : ReadWriteProperty<Any, T> {
    /**
     * When the key is absent, getInt returns fromEnum(defaultValue), which toEnum turns back into
     * an enum.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        toEnum(preferences.getInt(name, fromEnum(defaultValue)))

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        preferences.edit { putInt(name, fromEnum(value)) }
    }
}
