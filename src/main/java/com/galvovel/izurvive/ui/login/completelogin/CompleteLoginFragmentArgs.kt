/*
 * Carries two navigation arguments for the complete-login screen: a required non-null token string
 * and an optional accountRequired flag that defaults to false. The companion builds the object
 * either from a Bundle or from a SavedStateHandle, and both follow the same rules. A missing or
 * null token throws IllegalArgumentException, and a missing flag becomes false. Equality and
 * hashing cover both fields.
 */
package com.galvovel.izurvive.ui.login.completelogin

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class CompleteLoginFragmentArgs : NavArgs {
    val token: String

    val accountRequired: Boolean

    constructor(
        token: String,
        accountRequired: Boolean
    ) {
        this.token = token
        this.accountRequired = accountRequired
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same runtime class can be equal, and subclasses are excluded.
        if (other == null || this::class != other::class) return false

        other as CompleteLoginFragmentArgs

        if (this.token != other.token) return false
        if (this.accountRequired != other.accountRequired) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        // The result is 31 times the token's hash plus 1 or 0 for the flag. For example, a token
        // hash of 10 with accountRequired true gives 311, and the same token with false gives 310.
        result = 31 * result + (if (accountRequired) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CompleteLoginFragmentArgs(" +
                "token=$token" +
                ", accountRequired=$accountRequired" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompleteLoginFragmentArgs {
            // The class loader is set before reading, so values unparcelled from this Bundle
            // resolve against this app's classes.
            bundle.setClassLoader(CompleteLoginFragmentArgs::class.java.classLoader)
            val token : String?
            if (bundle.containsKey("token")) {
                // getString returns null when the key maps to null, so the key being present does
                // not guarantee a value.
                token = bundle.getString("token")
                if (token == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }
            val accountRequired : Boolean
            if (bundle.containsKey("account_required")) {
                accountRequired = bundle.getBoolean("account_required")
            } else {
                // An absent flag becomes false, which makes the argument optional for callers.
                accountRequired = false
            }
            return CompleteLoginFragmentArgs(token, accountRequired)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CompleteLoginFragmentArgs {
            val token : String?
            if (savedStateHandle.contains("token")) {
                token = savedStateHandle.get<String?>("token")
                if (token == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }
            val accountRequired : Boolean?
            if (savedStateHandle.contains("account_required")) {
                // On this path a key that is present with a null value throws. Only a key that is
                // missing falls back to false.
                accountRequired = savedStateHandle.get<Boolean?>("account_required")
                if (accountRequired == null) {
                    throw IllegalArgumentException("Argument \"account_required\" of type boolean does not support null values")
                }
            } else {
                accountRequired = false
            }
            // Both values were checked against null above, so they smart-cast to the non-null
            // constructor parameter types.
            return CompleteLoginFragmentArgs(token, accountRequired)
        }
    }
}
