/*
 * Holds the input helper and AuthManager for the boarding screens.
 */
package app.boarding

import androidx.appcompat.app.t0_2
import androidx.lifecycle.ViewModel
import app.auth.AuthManager

class BoardingViewModel(
    val inputManager: t0_2,
    val authManager: AuthManager,
): ViewModel() {
}
