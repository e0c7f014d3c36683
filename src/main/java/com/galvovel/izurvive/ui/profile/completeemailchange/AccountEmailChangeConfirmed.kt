package com.galvovel.izurvive.ui.profile.completeemailchange

import android.content.Context
import android.preference.PreferenceManager

/**
 * Drops the "email change confirmed" flag from the default preferences once the user has seen it.
 */
fun clearAccountEmailChangeConfirmed(context: Context) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().remove("account_email_change_confirmed").apply()
}
