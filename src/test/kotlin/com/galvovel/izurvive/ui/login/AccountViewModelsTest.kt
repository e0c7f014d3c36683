package com.galvovel.izurvive.ui.login

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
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
import com.galvovel.izurvive.data.user.SharedUserStorage
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.User
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginViewModel
import com.galvovel.izurvive.ui.login.login.LoginViewModel
import com.galvovel.izurvive.ui.login.registration.RegistrationViewModel
import com.galvovel.izurvive.ui.login.username.UsernameViewModel
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import com.galvovel.izurvive.ui.profile.account.AccountViewModel
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailUiState
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailViewModel
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameViewModel
import com.galvovel.izurvive.ui.profile.changeusername.UsernameUiState
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeViewModel
import account.AccountUiState
import emailchange.EmailChangeState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The account view models as the Dagger component builds them, on the real UserRepository wired
 * as in UserRepositoryTest, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
class AccountViewModelsTest {

    private val server = MockWebServer()
    private lateinit var storage: SharedUserStorage
    private lateinit var repository: UserRepository

    private val errorStrings = object : ErrorStringProvider {
        override fun attributeName(param: ValidationParameter) = param.name.lowercase().replaceFirstChar { it.uppercase() }
        override fun errorMessage(param: ValidationParameter) = "invalid ${param.name}"
    }
    private val validator = CredentialsValidator(errorStrings)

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

    /** Runs the main looper (where viewModelScope resumes) until the condition holds. */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).get()

    private fun loggedIn() = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"token": "jwt-1", "user": {"id": 7, "uuid": "u-7", "email": "rider@mail.example", "username": "rider", "tag": "0042"}}"""
            )
        )
        repository.login("earlier-token")
        server.takeRequest()
    }

    @Test
    fun `login - an invalid email sends nothing, a 400 becomes the field error`() {
        val viewModel = LoginViewModel(repository, validator)
        val results = mutableListOf<Result<String>>()
        viewModel.viewModelScope.launch { viewModel.resultFlow.collect { results += it } }

        viewModel.login("not-an-email")
        assertEquals(mapOf(ValidationParameter.EMAIL to "invalid EMAIL"), viewModel.stateFlow.value.errors)
        assertEquals(0, server.requestCount)

        server.enqueue(
            MockResponse().setResponseCode(400).setBody(
                """{"errors": [{"attribute": "email", "errors": [{"details": {"validation": "not_found"}, "message": "is not registered"}]}]}"""
            )
        )
        viewModel.login("rider@mail.example")
        awaitMain { results.isNotEmpty() }

        assertEquals("/api/auth/login", server.takeRequest().path)
        val issues = mapOf(ValidationParameter.EMAIL to "Email is not registered.")
        assertEquals(issues, viewModel.stateFlow.value.errors)
        assertEquals(false, viewModel.stateFlow.value.isLoading)
        assertEquals(listOf(Result.Error.FailedValidation(issues)), results)
    }

    @Test
    fun `registration sends both fields and gives the email on success`() {
        val viewModel = RegistrationViewModel(repository, validator)
        val results = mutableListOf<Result<String>>()
        viewModel.viewModelScope.launch { viewModel.resultFlow.collect { results += it } }

        viewModel.register("rider@mail.example", "ri")
        assertEquals(setOf(ValidationParameter.USERNAME), viewModel.stateFlow.value.errors.keys)

        server.enqueue(MockResponse().setResponseCode(201))
        viewModel.register("rider@mail.example", "rider")
        awaitMain { results.isNotEmpty() }

        assertEquals("""{"email":"rider@mail.example","username":"rider"}""", server.takeRequest().body.readUtf8())
        assertEquals(listOf(Result.Success("rider@mail.example")), results)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun `username only is kept locally when valid`() = runBlocking {
        val viewModel = UsernameViewModel(repository, validator)
        val names = mutableListOf<String>()
        viewModel.viewModelScope.launch { viewModel.events.receive().let { names += it } }

        viewModel.setUsername("ab")
        assertEquals(setOf(ValidationParameter.USERNAME), viewModel.usernameState.value.errors.keys)
        assertEquals(UserState.None, repository.observeUserState().first())

        viewModel.setUsername("walker")
        awaitMain { names.isNotEmpty() }
        assertEquals(UserState.Username("walker"), repository.observeUserState().first())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun `complete login - another account is offered logout first, then the token logs in`() {
        loggedIn()
        val viewModel = CompleteLoginViewModel(SavedStateHandle(mapOf("token" to "mailed-token")), repository)
        awaitMain { viewModel.infoFlow.value.state == 4 }
        assertEquals(1, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(
            MockResponse().setBody(
                """{"token": "jwt-2", "user": {"id": 8, "uuid": "u-8", "email": "walker@mail.example", "username": "walker", "tag": "0001"}}"""
            )
        )
        viewModel.logout()
        awaitMain { viewModel.infoFlow.value.state == 2 }

        assertEquals("/api/auth/logout", server.takeRequest().path)
        assertEquals("""{"token":"mailed-token"}""", server.takeRequest().body.readUtf8())
        assertEquals(User(8, "walker", "0001"), viewModel.infoFlow.value.user)
        assertEquals("jwt-2", storage.accessToken)
    }

    @Test
    fun `account deletion refused by the server keeps the session`() {
        loggedIn()
        val viewModel = AccountViewModel(repository)
        awaitMain { viewModel.userState.value is UserState.LoggedIn }

        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"errors": [{"message": "owns groups"}]}"""))
        viewModel.deleteAccount()
        awaitMain { viewModel.pendingState.value != AccountUiState.Deleting }

        assertEquals(AccountUiState.DeleteForbidden, viewModel.pendingState.value)
        assertEquals("jwt-1", storage.accessToken)
    }

    @Test
    fun `change username - a taken name becomes the field error and nothing is stored`() {
        loggedIn()
        val viewModel = ChangeUsernameViewModel(repository, validator)
        server.enqueue(
            MockResponse().setResponseCode(400).setBody(
                """{"errors": [{"attribute": "username", "errors": [{"details": {"validation": "unsafe_unique"}, "message": "has already been taken"}]}]}"""
            )
        )
        viewModel.updateUsername("walker")
        viewModel.changeUsername(activity())
        awaitMain { viewModel.uiState.value != UsernameUiState.Loading }

        assertEquals("""{"user":{"username":"walker"}}""", server.takeRequest().body.readUtf8())
        assertEquals(UsernameUiState.Error(mapOf(ValidationParameter.USERNAME to "Username has already been taken.")), viewModel.uiState.value)
        assertEquals("rider", storage.username)
    }

    @Test
    fun `change email - only a valid email can be sent`() {
        val viewModel = ChangeEmailViewModel(repository, validator)
        viewModel.updateEmail("rider@")
        assertEquals(ChangeEmailUiState.Idle, viewModel.uiState.value)
        viewModel.changeEmail(activity())
        assertEquals(ChangeEmailUiState.Error(mapOf(ValidationParameter.EMAIL to "invalid EMAIL")), viewModel.uiState.value)

        viewModel.updateEmail("rider@mail.example")
        assertEquals(ChangeEmailUiState.Success, viewModel.uiState.value)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun `complete email change without a session asks for login`() {
        server.enqueue(MockResponse().setResponseCode(401))
        val viewModel = CompleteEmailChangeViewModel(SavedStateHandle(mapOf("token" to "mail-token")), repository)
        awaitMain { viewModel.state.value != EmailChangeState.Idle && viewModel.state.value != EmailChangeState.Loading }

        assertEquals("/api/auth/confirm_email", server.takeRequest().path)
        assertEquals(EmailChangeState.LoginRequired, viewModel.state.value)
        assertNull(storage.accessToken)
    }
}
