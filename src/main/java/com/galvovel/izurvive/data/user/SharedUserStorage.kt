/*
 * Keeps the signed-in user's id, tag, username, access token and email in the app's default
 * SharedPreferences, each as a read-write delegated property plus a Flow of changes. The delegates
 * and the observe methods use the same preferences instance and key constants, so a value written
 * through a property is stored under the key its observer reads.
 */
package com.galvovel.izurvive.data.user

import android.content.Context
import android.preference.PreferenceManager
import com.galvovel.izurvive.data.LongPreference
import com.galvovel.izurvive.data.StringPreference
import com.galvovel.izurvive.data.observeLong
import com.galvovel.izurvive.data.observeString
import kotlinx.coroutines.flow.Flow

class SharedUserStorage(context: Context) : UserStorage {

    /**
     * This is the same default preferences file that AppModule provides, so code that injects
     * SharedPreferences can also see these keys.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * USER_ID_NOT_SET fills both trailing arguments here, and observeId passes the same two
     * arguments to observeLong.
     */
    override var id by LongPreference(prefs, PREF_USER_ID, USER_ID_NOT_SET, USER_ID_NOT_SET)
    override var tag by StringPreference(prefs, PREF_TAG, null)
    override var username by StringPreference(
        prefs,
        PREF_USERNAME,
        ""
    )
    override var accessToken by StringPreference(prefs, PREF_ACCESS_TOKEN, null)
    override var email by StringPreference(prefs, PREF_EMAIL, null)

    override fun observeId(emitCurrent: Boolean): Flow<Long?> {
        return prefs.observeLong(PREF_USER_ID, USER_ID_NOT_SET, USER_ID_NOT_SET, emitCurrent)
    }

    override fun observeEmail(emitCurrent: Boolean): Flow<String?> {
        return prefs.observeString(PREF_EMAIL, null, emitCurrent)
    }

    override fun observeUsername(emitCurrent: Boolean): Flow<String?> {
        return prefs.observeString(PREF_USERNAME, null, emitCurrent)
    }

    override fun observeTag(emitCurrent: Boolean): Flow<String?> {
        return prefs.observeString(PREF_TAG, null, emitCurrent)
    }
    override fun observeAccessToken(emitCurrent: Boolean): Flow<String?> {
        return prefs.observeString(PREF_ACCESS_TOKEN, null, emitCurrent)
    }

    /**
     * These strings are the stored keys. If one is renamed, values saved under the old key are no
     * longer read.
     */
    companion object {
        private const val PREF_USER_ID = "preference_user_id"
        private const val PREF_EMAIL = "preference_user_email"
        private const val PREF_USERNAME = "preference_username"
        private const val PREF_TAG = "preference_user_tag"
        private const val PREF_ACCESS_TOKEN = "preference_access_token"

        // Stored id value that means no user id is set
        private const val USER_ID_NOT_SET = -1L
    }
}
