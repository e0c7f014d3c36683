/*
 * Wraps a local UserStorage and the remote GinfoApiService to run account actions and expose the
 * signed-in user's state as flows. Each network call goes through resultMapper.safeMapToResult,
 * which yields a Result. On success, login, email confirmation and username changes copy the
 * returned id, email, username and tag (and token where present) into storage. The observe methods
 * read those stored values back as flows, so these writes are what update observers. Logout and
 * account deletion clear the stored fields but keep the username.
 */
package com.galvovel.izurvive.data.user

import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.api.model.AuthLoginTokenDto
import com.galvovel.izurvive.data.api.model.EmailDto
import com.galvovel.izurvive.data.api.model.UpdateEmailDto
import com.galvovel.izurvive.data.api.model.UpdateUsernameDto
import com.galvovel.izurvive.data.api.model.UserLoginDto
import com.galvovel.izurvive.data.api.model.UserRegistrationDto
import com.galvovel.izurvive.data.api.model.UsernameDto
import com.galvovel.izurvive.data.api.rest.GinfoApiService
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.model.User
import com.galvovel.izurvive.model.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Repository class responsible for exposing data related to the user.
 */
class UserRepository(
    private val storage: UserStorage,
    private val apiService: GinfoApiService,
    private val resultMapper: JsonApiResultMapper,
) {
    /**
     * Logged in means only that a non-blank email is stored; a null or blank email gives false,
     * and the token is not checked here.
     */
    fun isLoggedIn(): Flow<Boolean> {
        return storage.observeEmail(true)
            .map { !it.isNullOrBlank() }
    }

    fun getUserId(): Long? {
        return storage.id
    }

    fun email(): String? {
        return storage.email
    }

    fun getUsername(): String? {
        return storage.username
    }

    suspend fun setUsername(username: String) {
        storage.username = username
    }

    suspend fun requestRegistration(email: String, password: String): Result<Unit> {
        return resultMapper.safeMapToResult {
            apiService.register(UserRegistrationDto(email, password))
        }
    }

    fun observeUserState(): Flow<UserState> {
        return combine(
            storage.observeAccessToken(),
            storage.observeId(true),
            storage.observeEmail(true),
            storage.observeUsername(true),
            storage.observeTag(true),
        ) { token, userId, email, username, tag ->
            when {
                // Any missing piece falls into this branch; e.g. a stored username "ana" with no
                // token yields Username("ana") rather than None, which is how a name stays visible
                // after logout.
                token.isNullOrBlank() || userId == null || email == null || username.isNullOrBlank() || tag == null -> {
                    if (username.isNullOrBlank()) {
                        UserState.None
                    } else {
                        UserState.Username(username)
                    }
                }

                else -> {
                    UserState.LoggedIn(userId, null, email, username, tag)
                }
            }
        }
    }

    fun observeEmail(): Flow<String?> {
        return storage.observeEmail(true)
    }

    fun observeUsername(): Flow<String?> {
        return storage.observeUsername(true)
    }

    suspend fun changeUsername(username: String): Result<Unit> {
        val result = resultMapper.safeMapToResult {
            apiService.updateProfile(UpdateUsernameDto(UsernameDto(username)))
        }
        // On failure storage is left unchanged, so observers keep the previous values.
        if (result is Result.Success) {
            storage.id = result.data.id
            storage.email = result.data.email
            storage.username = result.data.username
            storage.tag = result.data.tag
        }
        // Drops the returned profile so callers see only success or the mapped error.
        return result.map {}
    }

    suspend fun requestLogin(email: String): Result<Unit> {
        return resultMapper.safeMapToResult {
            apiService.login(UserLoginDto(email))
        }
    }

    suspend fun requestChangeEmail(email: String): Result<Unit> {
        return resultMapper.safeMapToResult {
            apiService.updateEmail(UpdateEmailDto(EmailDto(email)))
        }
    }

    suspend fun login(token: String): Result<User> {
        val result = resultMapper.safeMapToResult {
            apiService.fetchAuthToken(AuthLoginTokenDto(token))
        }
        // The token is written last, after the user fields; observeUserState reports LoggedIn only
        // once token, id, email, username and tag are all present.
        if (result is Result.Success) {
            storage.id = result.data.user.id
            storage.email = result.data.user.email
            storage.username = result.data.user.username
            storage.tag = result.data.user.tag
            storage.accessToken = result.data.token
        }
        return result.map { User(it.user.id, it.user.username, it.user.tag) }
    }

    /**
     * Takes the same response shape as login and stores it the same way, so a confirmed email also
     * signs the user in.
     */
    suspend fun confirmEmail(token: String): Result<User> {
        val result = resultMapper.safeMapToResult {
            apiService.confirmEmail(AuthLoginTokenDto(token))
        }
        if (result is Result.Success) {
            storage.id = result.data.user.id
            storage.email = result.data.user.email
            storage.username = result.data.user.username
            storage.tag = result.data.user.tag
            storage.accessToken = result.data.token
        }
        return result.map { User(it.user.id, it.user.username, it.user.tag) }
    }

    suspend fun logout() {
        // The result of the server call is ignored: local fields are cleared even when the request
        // fails, so logout always ends the local session.
        resultMapper.safeMapToResult {
            apiService.logout()
        }
        storage.accessToken = null
        storage.id = null
        storage.email = null
        // The username is not cleared, so observeUserState then emits Username rather than None.
        storage.tag = null
    }

    suspend fun deleteAccount(): Result<Unit> {
        val result = resultMapper.safeMapToResult {
            apiService.deleteAccount()
        }
        // Unlike logout, local data is cleared only when the server confirms deletion; a failure
        // Result is returned unchanged.
        if (result is Result.Success) {
            storage.id = null
            storage.email = null
            storage.tag = null
            storage.accessToken = null
        }
        return result
    }
}
