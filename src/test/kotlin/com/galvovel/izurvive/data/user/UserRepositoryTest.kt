package com.galvovel.izurvive.data.user

import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.data.DataModule
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.api.rest.ApiErrorsResponseConverter
import com.galvovel.izurvive.data.api.rest.AuthInterceptor
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.data.api.rest.RestApiModule
import com.galvovel.izurvive.data.api.rest.UnauthorizedInterceptor
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider
import com.galvovel.izurvive.model.User
import com.galvovel.izurvive.model.UserState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The repository wired as the Dagger component wires it (RestApiModule, both interceptors, the
 * shared storage), with the REST base URL setting pointed at a local server.
 */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {

    private val server = MockWebServer()
    private lateinit var storage: SharedUserStorage
    private lateinit var repository: UserRepository

    private val errorStrings = object : ErrorStringProvider {
        override fun attributeName(param: ValidationParameter) = param.name.lowercase().replaceFirstChar { it.uppercase() }
        override fun errorMessage(param: ValidationParameter) = "invalid ${param.name}"
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty(RestApiModule.BASE_URL_PROPERTY, server.url("/api/").toString())
        storage = SharedUserStorage(ApplicationProvider.getApplicationContext())
        val module = RestApiModule()
        val client = module.createHttpClient(AuthInterceptor(storage), UnauthorizedInterceptor(storage))
        val api = module.createApiService(module.createRetrofit(module.getBaseUrl(), client))
        val mapper = JsonApiResultMapper(ApiErrorsResponseConverter(DataModule().createMoshi()), errorStrings)
        repository = UserRepository(storage, api, mapper)
    }

    @After
    fun tearDown() {
        System.clearProperty(RestApiModule.BASE_URL_PROPERTY)
        server.shutdown()
    }

    private fun loginAs(id: Long = 7, username: String = "rider", tag: String = "0042") = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"token": "jwt-1", "user": {"id": $id, "uuid": "u-$id", "email": "rider@mail.example", "username": "$username", "tag": "$tag"}}"""
            )
        )
        repository.login("mailed-token")
    }

    @Test
    fun `login posts the mailed token, stores the session and sends it as bearer afterwards`() = runBlocking {
        val result = loginAs()

        assertEquals(Result.Success(User(7, "rider", "0042")), result)
        val tokenRequest = server.takeRequest()
        assertEquals("POST", tokenRequest.method)
        assertEquals("/api/auth/token", tokenRequest.path)
        assertEquals("""{"token":"mailed-token"}""", tokenRequest.body.readUtf8())
        assertEquals(UserState.LoggedIn(7, null, "rider@mail.example", "rider", "0042"), repository.observeUserState().first())
        assertEquals(7L, repository.getUserId())

        server.enqueue(MockResponse().setResponseCode(204))
        assertEquals(Result.Success(Unit), repository.requestChangeEmail("new@mail.example"))
        val emailRequest = server.takeRequest()
        // A leading slash in the endpoint resolves from the host root.
        assertEquals("/auth/email", emailRequest.path)
        assertEquals("Bearer jwt-1", emailRequest.getHeader("Authorization"))
        assertEquals("""{"user":{"email":"new@mail.example"}}""", emailRequest.body.readUtf8())
    }

    @Test
    fun `registration sends email and username and maps a 400 to field messages`() = runBlocking {
        server.enqueue(
            MockResponse().setResponseCode(400).setBody(
                """{"errors": [{"attribute": "email", "errors": [{"details": {"validation": "unsafe_unique"}, "message": "has already been taken"}], "message": null, "reason": null},
                   {"attribute": "password", "errors": [{"details": {"validation": "length"}, "message": "ignored"}]}]}"""
            )
        )

        val result = repository.requestRegistration("rider@mail.example", "rider")

        assertEquals("""{"email":"rider@mail.example","username":"rider"}""", server.takeRequest().body.readUtf8())
        assertEquals(Result.Error.FailedValidation(mapOf(ValidationParameter.EMAIL to "Email has already been taken.")), result)
        assertNull(storage.accessToken)
    }

    @Test
    fun `a 401 anywhere ends the session but keeps the username`() = runBlocking {
        loginAs()
        server.takeRequest()

        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(Result.Error.Unauthorized, repository.requestLogin("rider@mail.example"))

        assertNull(storage.accessToken)
        assertNull(storage.id)
        assertEquals(UserState.Username("rider"), repository.observeUserState().first())
    }

    @Test
    fun `logout clears the session even when the server call fails`() = runBlocking {
        loginAs()
        server.enqueue(MockResponse().setResponseCode(500))

        repository.logout()

        assertEquals(UserState.Username("rider"), repository.observeUserState().first())
        assertEquals(false, repository.isLoggedIn().first())
    }

    @Test
    fun `a username alone gives the Username state`() = runBlocking {
        assertEquals(UserState.None, repository.observeUserState().first())
        repository.setUsername("walker")
        assertEquals(UserState.Username("walker"), repository.observeUserState().first())
        assertEquals("walker", repository.getToken2())
    }
}
