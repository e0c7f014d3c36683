/*
 * Adds a bearer Authorization header to each outgoing request when an access token is stored;
 * without a token, the request goes out unchanged.
 */
package com.galvovel.izurvive.data.api.rest

import com.galvovel.izurvive.data.user.UserStorage
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val userStorage: UserStorage): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val token = userStorage.accessToken
        if (token != null) {
            // header replaces any Authorization value already on the request.
            builder.header("Authorization", "Bearer $token")
        }
        val response = chain.proceed(builder.build())

        return response
    }
}
