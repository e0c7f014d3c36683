/*
 * Maps a stored theme key back to its Theme, or null when no entry matches.
 */
@file:JvmName("ThemeKt")

package com.galvovel.izurvive.model

fun themeFromStorageKey(storageKey: String): Theme? {
    return Theme.entries.firstOrNull { it.storageKey == storageKey }
}
