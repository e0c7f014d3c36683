/*
 * Enumerates the sign-in choices passed to BoardingViewModel.select by the selection screen.
 */
package com.galvovel.izurvive.ui.boarding

enum class BoardingLoginSelection {
    NONE, LOGIN, REGISTER, USERNAME
}
