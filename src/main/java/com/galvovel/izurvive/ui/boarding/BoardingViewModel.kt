/*
 * Drives the boarding flow. Button clicks become one-shot events on buffered channels that the
 * pager collects, and state flows hold the selected page and the login choice. Login, registration
 * and username submissions each validate locally before any repository call, then publish Idle,
 * Pending, Success or an error state. Finishing writes a preference flag and navigates to the map
 * only if the current destination has that action. login and register ignore a new call while
 * their state is Pending; submitUsername has no such guard.
 */
package com.galvovel.izurvive.ui.boarding

import android.app.Activity
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.domain.interactor.map.version.MapVersionInteractor
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Shared by the boarding pager and its pages (they take it from their parent fragment): the page
 * moves, the login choice, and the login, registration and username requests of pages 3 and 4.
 */
class BoardingViewModel(
	val mapVersionInteractor: MapVersionInteractor,
	val userRepository: UserRepository,
	val validator: CredentialsValidator,
) : ViewModel() {

	/**
	 * BUFFERED capacity lets trySend queue clicks without suspending while nothing collects;
	 * receiveAsFlow hands each event to one collector only, so a click is handled once.
	 */
	private val nextEvents = Channel<Unit>(Channel.BUFFERED)
	private val previousEvents = Channel<Unit>(Channel.BUFFERED)
	private val skipEvents = Channel<Unit>(Channel.BUFFERED)
	val onNextEvent: Flow<Unit> = nextEvents.receiveAsFlow()
	val onPreviousEvent: Flow<Unit> = previousEvents.receiveAsFlow()
	val onSkipEvent: Flow<Unit> = skipEvents.receiveAsFlow()

	/**
	 * Holds the page index reported through onPageSelected, starting at the first page, 0.
	 */
	val currentPage = MutableStateFlow(0)
	val selection = MutableStateFlow(BoardingLoginSelection.NONE)

	val loginResult = MutableStateFlow<UILoginResult>(UILoginResult.Idle)
	val uiResults = MutableStateFlow<UIRegistrationResult>(UIRegistrationResult.Idle)
	val uiState = MutableStateFlow<UIUsernameResult>(UIUsernameResult.Idle)

	/**
	 * These return the same state flows typed as Flow, so callers that use them cannot assign
	 * values.
	 */
	fun loginResult(): Flow<UILoginResult> = loginResult
	fun registrationResult(): Flow<UIRegistrationResult> = uiResults

	fun onPageSelected(i: Int) {
		currentPage.value = i
	}

	/**
	 * Next on the last page ends boarding: it is marked done for the next start, and the map opens.
	 */
	fun onNextButtonClicked(viewPosition: Int, viewCount: Int, activity: Activity) {
		// With viewCount 4, positions 0 to 2 send a next event, and position 3, the last,
		// finishes.
		if (viewPosition < viewCount - 1) {
			nextEvents.trySend(Unit)
		} else {
			finish(activity)
		}
	}

	/**
	 * Ends boarding (next on the last page, or skip): marked done for the next start, and the map
	 * opens in its place.
	 */
	fun finish(activity: Activity) {
		// The flag is written before navigating, so a later start skips boarding even if
		// navigation does not happen here; apply writes it asynchronously.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(BOARDING_DONE_KEY, true).apply()
		val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
		// Only the boarding destination has this action, so a repeated click after the map is
		// shown skips navigate instead of making it throw.
		if (navController.currentDestination?.getAction(R.id.action_boarding_fragment_to_map_fragment) != null) {
			navController.navigate(R.id.action_boarding_fragment_to_map_fragment)
		}
	}

	fun onPreviousButtonClicked() {
		previousEvents.trySend(Unit)
	}

	fun onSkipButtonClicked() {
		skipEvents.trySend(Unit)
	}

	/**
	 * Fetches the current map versions, so that the maps page shows which maps need an update.
	 */
	suspend fun refresh() {
		mapVersionInteractor.refreshMapVersions()
	}

	fun select(loginSelection: BoardingLoginSelection) {
		selection.value = loginSelection
	}

	fun login(email: String) {
		// A call made while a request runs is ignored, so at most one login request is in flight.
		if (loginResult.value == UILoginResult.Pending) return
		val error = validator.validateEmail(email)
		if (error != null) {
			// A local email error returns early, in the same ErrorValidation shape as the server's
			// FailedValidation issues.
			loginResult.value = UILoginResult.ErrorValidation(mapOf(ValidationParameter.EMAIL to error))
			return
		}
		loginResult.value = UILoginResult.Pending
		viewModelScope.launch {
			// FailedValidation must come before the general Error branch, because when takes the
			// first match; any other error becomes ErrorUnknown.
			loginResult.value = when (val result = userRepository.requestLogin(email)) {
				is Result.Success -> UILoginResult.Success(email)
				is Result.Error.FailedValidation -> UILoginResult.ErrorValidation(result.issues)
				is Result.Error -> UILoginResult.ErrorUnknown
			}
		}
	}

	fun register(email: String, username: String) {
		if (uiResults.value == UIRegistrationResult.Pending) return
		// Both validators always run, so both field errors can show at once. For example, a bad
		// email with a valid username gives a map holding only EMAIL, because null results are
		// filtered out before the non-null cast.
		val errors = mapOf(
			ValidationParameter.EMAIL to validator.validateEmail(email),
			ValidationParameter.USERNAME to validator.validateUsername(username),
		).filterValues { it != null }.mapValues { it.value!! }
		if (errors.isNotEmpty()) {
			uiResults.value = UIRegistrationResult.ErrorValidation(errors)
			return
		}
		uiResults.value = UIRegistrationResult.Pending
		viewModelScope.launch {
			uiResults.value = when (val result = userRepository.requestRegistration(email, username)) {
				is Result.Success -> UIRegistrationResult.Success(email)
				is Result.Error.FailedValidation -> UIRegistrationResult.ErrorValidation(result.issues)
				is Result.Error -> UIRegistrationResult.ErrorUnknown
			}
		}
	}

	/**
	 * The username is kept locally only (no server call).
	 */
	fun submitUsername(name: String) {
		// No Pending check here, so each valid submit launches its own setUsername call.
		val error = validator.validateUsername(name)
		if (error != null) {
			uiState.value = UIUsernameResult.ErrorValidation(mapOf(ValidationParameter.USERNAME to error))
			return
		}
		uiState.value = UIUsernameResult.Pending
		viewModelScope.launch {
			userRepository.setUsername(name)
			// Success is set only after setUsername returns.
			uiState.value = UIUsernameResult.Success(name)
		}
	}

	sealed class UILoginResult {
		object Idle : UILoginResult()
		object Pending : UILoginResult()
		data class Success(private val email: String) : UILoginResult() {
			fun email() = email
		}
		data class ErrorValidation(val errors: Map<ValidationParameter, String>) : UILoginResult()
		object ErrorUnknown : UILoginResult()
	}

	sealed class UIRegistrationResult {
		object Idle : UIRegistrationResult()
		object Pending : UIRegistrationResult()
		data class Success(private val email: String) : UIRegistrationResult() {
			fun email() = email
		}
		data class ErrorValidation(val errors: Map<ValidationParameter, String>) : UIRegistrationResult()
		object ErrorUnknown : UIRegistrationResult()
	}

	sealed class UIUsernameResult {
		object Idle : UIUsernameResult()
		object Pending : UIUsernameResult()
		data class Success(private val username: String) : UIUsernameResult() {
			fun email() = username
		}
		data class ErrorValidation(val errors: Map<ValidationParameter, String>) : UIUsernameResult()
		object ErrorUnknown : UIUsernameResult()
	}

	companion object {
		/**
		 * The default preference StartFragment reads: once set, later starts open the map.
		 */
		const val BOARDING_DONE_KEY = "pref_boarding_done"
	}
}
