/*
 * Adds a bearer Authorization header with the stored user token to each request.
 */
package auth

import okhttp3.Interceptor
import okhttp3.Response
import storage.AppComponentProvider

internal class AuthInterceptor(
    private val userStorage: AppComponentProvider,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // With no token, the request goes out unchanged.
        userStorage.userToken?.let { token ->
            requestBuilder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(requestBuilder.build())
    }
}
