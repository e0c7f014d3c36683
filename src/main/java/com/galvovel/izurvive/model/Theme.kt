/*
 * Theme choices, each paired with the string key it is stored under.
 */
package com.galvovel.izurvive.model

enum class Theme(val storageKey: String) {
    SYSTEM(storageKey = "system"),
    LIGHT(storageKey = "light"),
    DARK(storageKey = "dark")
}
