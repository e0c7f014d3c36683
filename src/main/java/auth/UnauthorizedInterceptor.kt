/*
 * Watches every response and clears the stored session when the server answers 401.
 */
package auth

import okhttp3.Interceptor
import okhttp3.Response
import storage.AppComponentProvider

class UnauthorizedInterceptor(
    private val userStorage: AppComponentProvider,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The server rejected the credentials, so the stored session is dropped.
        if (response.code == 401) {
            // All four stored fields are cleared together.
            userStorage.userToken = null
            userStorage.profile = null
            userStorage.userEmail = null
            userStorage.userId = null
        }
        // The 401 response is still returned to the caller.
        return response
    }
}
