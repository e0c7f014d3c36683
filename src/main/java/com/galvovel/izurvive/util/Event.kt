/*
 * Wraps a value so it is handed out once; later reads return null.
 */
package com.galvovel.izurvive.util

open class Event<T>(private val content: T) {
    private var consumed: Boolean = false

    fun getContentIfNotHandled(): T? {
        if (consumed) {
            return null
        }

        consumed = true

        return content
    }
}
