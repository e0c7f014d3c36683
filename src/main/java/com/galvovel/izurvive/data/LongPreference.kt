/*
 * A property delegate that stores a nullable Long in SharedPreferences, using nullValue as the
 * stored marker for null.
 */
package com.galvovel.izurvive.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: Long,
    private val nullValue: Long,
) : ReadWriteProperty<Any, Long?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Long? {
        // A missing key reads as defaultValue, so if defaultValue equals nullValue, an unset
        // preference reads as null.
        val value = preferences.getLong(name, defaultValue)
        return if (value == nullValue) null else value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long?) {
        preferences.edit {
            // Null is stored as nullValue; storing a real value equal to it, e.g. -1 when
            // nullValue is -1, also reads back as null. edit applies the change asynchronously.
            putLong(name, value ?: nullValue)
        }
    }
}
