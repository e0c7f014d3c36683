/*
 * Clears the stored token, id, email and tag whenever a response comes back 401, so
 * AuthInterceptor adds no header to later requests; the response itself still returns to the
 * caller.
 */
package com.galvovel.izurvive.data.api.rest

import com.galvovel.izurvive.data.user.UserStorage
import okhttp3.Interceptor
import okhttp3.Response
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

class UnauthorizedInterceptor(private val userStorage: UserStorage): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if(response.code == HTTP_UNAUTHORIZED) {
            userStorage.accessToken = null
            userStorage.id = null
            userStorage.email = null
            userStorage.tag = null
        }
        return response
    }

}
