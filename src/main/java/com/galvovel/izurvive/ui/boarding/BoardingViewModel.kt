package com.galvovel.izurvive.ui.boarding

import account.UserRepository
import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import boardingstate.BoardingStep
import boardingstate.LoadingState
import boardingstate.LoginState
import boardingstate.MapsState
import boardingstate.SetStepTask
import mapping.MappedFlow
import onboarding.OnboardingRepository
import state.StateSource
import tasks.Launcher

class BoardingViewModel(
	val onboardingRepository: OnboardingRepository,
	val userRepository: UserRepository,
	val analytics: Analytics,
) : ViewModel() {

	val stepState = StateSource.mutable(BoardingStep.NONE)
	val mapsState = StateSource.mutable(MapsState.INITIAL)
	val loginState = StateSource.mutable(LoginState.INITIAL)
	val loadingState = StateSource.mutable(LoadingState.INITIAL)

	/**
	 * Runs once per ViewModel instance, so the repository is initialized again only when a new
	 * instance is created.
	 */
	init {
		userRepository.initialize()
	}

	val progressFlow = MappedFlow(MappedFlow(loadingState, 25), 27)

	/**
	 * Each step change runs as a task launched on viewModelScope.
	 */
	fun setStep(step: BoardingStep) {
		Launcher.launch(viewModelScope, null, 0, SetStepTask(this, step, null), 3)
	}
}
