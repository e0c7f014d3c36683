package com.galvovel.izurvive.ui.login

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.data.DataModule
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.api.rest.ApiErrorsResponseConverter
import com.galvovel.izurvive.data.api.rest.AuthInterceptor
import com.galvovel.izurvive.data.api.rest.GinfoApiService
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.data.api.rest.RestApiModule
import com.galvovel.izurvive.data.api.rest.UnauthorizedInterceptor
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider
import com.galvovel.izurvive.data.user.SharedUserStorage
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/**
 * The account chain as the Dagger component wires it (RestApiModule, both interceptors, the shared
 * storage, the result mapper), its REST base URL setting pointed at the stand-in server.
 */
class StandInAccounts {
    val server = BackendStandIn().start()
    val errorStrings = object : ErrorStringProvider {
        override fun attributeName(param: ValidationParameter) = param.name.lowercase().replaceFirstChar { it.uppercase() }
        override fun errorMessage(param: ValidationParameter) = "invalid ${param.name}"
    }
    val validator = CredentialsValidator(errorStrings)
    val storage = SharedUserStorage(ApplicationProvider.getApplicationContext())
    val api: GinfoApiService
    val mapper = JsonApiResultMapper(ApiErrorsResponseConverter(DataModule().createMoshi()), errorStrings)
    val repository: UserRepository

    init {
        System.setProperty(RestApiModule.BASE_URL_PROPERTY, server.baseUrl)
        val module = RestApiModule()
        val client = module.createHttpClient(AuthInterceptor(storage), UnauthorizedInterceptor(storage))
        api = module.createApiService(module.createRetrofit(module.getBaseUrl(), client))
        repository = UserRepository(storage, api, mapper)
    }

    fun close() {
        System.clearProperty(RestApiModule.BASE_URL_PROPERTY)
        server.stop()
    }

    /** Runs the main looper (where viewModelScope resumes) until the condition holds. */
    fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
