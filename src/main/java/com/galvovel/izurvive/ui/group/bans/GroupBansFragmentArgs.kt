/*
 * Holds the navigation argument for the group bans screen, which is a required Long group id under
 * the key "group_id". It can be read from a fragment's argument Bundle or from a SavedStateHandle.
 * Both paths throw IllegalArgumentException when the key is absent, so a caller must always supply
 * it. Equality, hashing and toString depend on groupId alone.
 */
package com.galvovel.izurvive.ui.group.bans

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class GroupBansFragmentArgs : NavArgs {
    val groupId: Long

    constructor(
        groupId: Long
    ) {
        this.groupId = groupId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact runtime classes rather than using an is-check, so an instance of a
        // subclass is never equal to this one.
        if (other == null || this::class != other::class) return false

        other as GroupBansFragmentArgs

        if (this.groupId != other.groupId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupBansFragmentArgs(" +
                "groupId=$groupId" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupBansFragmentArgs {
            // The class loader is set before any value is read, so anything unparcelled from this
            // Bundle resolves against this app's classes.
            bundle.setClassLoader(GroupBansFragmentArgs::class.java.classLoader)
            val groupId : Long
            if (bundle.containsKey("group_id")) {
                // The containsKey check above matters because getLong returns 0 for a missing key,
                // and that would otherwise pass silently as group 0.
                groupId = bundle.getLong("group_id")
            } else {
                throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
            }
            return GroupBansFragmentArgs(groupId)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupBansFragmentArgs {
            val groupId : Long?
            if (savedStateHandle.contains("group_id")) {
                // A SavedStateHandle can hold the key with a null value, so being present is not
                // enough, and a null is rejected below.
                groupId = savedStateHandle.get<Long?>("group_id")
                if (groupId == null) {
                    throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
            }
            return GroupBansFragmentArgs(groupId)
        }
    }
}
