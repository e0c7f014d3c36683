/*
 * Contract for the current user's stored fields: nullable read-write properties, each with an
 * observe method that returns a Flow.
 */
package com.galvovel.izurvive.data.user

import kotlinx.coroutines.flow.Flow

interface UserStorage {

    var id: Long?
    var email: String?
    var tag: String?
    var username: String?
    var accessToken: String?

    fun observeId(emitCurrent: Boolean): Flow<Long?>
    fun observeEmail(emitCurrent: Boolean): Flow<String?>
    fun observeUsername(emitCurrent: Boolean): Flow<String?>
    fun observeTag(emitCurrent: Boolean): Flow<String?>
    /**
     * Only this observer defaults emitCurrent to true. Overrides inherit that default.
     */
    fun observeAccessToken(emitCurrent: Boolean = true): Flow<String?>
}
