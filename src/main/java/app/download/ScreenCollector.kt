/*
 * Routes values collected from Kotlin flows to the screen, view model or helper that owns them,
 * turning each emitted state or event into view updates, navigation or a forwarded emission. A
 * single emit dispatches on the integer kind fixed at construction. Each branch casts owner and
 * value to the types it expects, so kind, owner and the flow's element type must match or the cast
 * throws ClassCastException. Form screens share one pattern: reset button enablement and field
 * errors first, then let the state's branch adjust them, so errors left by an earlier state are
 * cleared. Kinds 16 and 17 share handleGroup, and every kind not listed falls through to the maps
 * toolbar branch.
 */
package app.download

import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.slidingpanelayout.widget.b_2
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.window.layout.h_2

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.community.CommunityFragment
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment
import com.galvovel.izurvive.ui.maps.MapsFragment
import com.galvovel.izurvive.ui.profile.account.AccountFragment
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailFragment
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameFragment
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeFragment
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupFragment
import com.galvovel.izurvive.ui.wiki.WikiFragment

import app.account.AccountDefaults
import app.account.AccountDeleteFailed
import app.account.AccountDeleteForbidden
import app.account.AccountDeleted
import app.account.AccountDeleting
import app.account.AccountEvent
import app.account.AccountViewModel
import app.boarding.CheckLoginEmailFragment
import app.boarding.ChooseUsernameFragment
import app.boarding.LoginError
import app.boarding.LoginFragment
import app.boarding.LoginIdle
import app.boarding.LoginLoading
import app.boarding.LoginState
import login.complete.LoginSuccess
import app.boarding.LoginValidationError
import app.boarding.RegistrationError
import app.boarding.RegistrationFragment
import app.boarding.RegistrationIdle
import app.boarding.RegistrationLoading
import app.boarding.RegistrationState
import app.boarding.RegistrationSuccess
import app.boarding.RegistrationValidationError
import app.boarding.UsernameError
import app.boarding.UsernameIdle
import app.boarding.UsernameLoading
import app.boarding.UsernameState
import app.boarding.UsernameSuccess
import app.boarding.UsernameValidationError
import app.changeemail.ChangeEmailError
import app.changeemail.ChangeEmailInput
import app.changeemail.ChangeEmailLoading
import app.changeemail.ChangeEmailState
import app.changeemail.ChangeEmailSuccess
import app.changeemail.ChangeEmailValidationError
import app.changeusername.ChangeUsernameError
import app.changeusername.ChangeUsernameInput
import app.changeusername.ChangeUsernameLoading
import app.changeusername.ChangeUsernameState
import app.changeusername.ChangeUsernameSuccess
import app.changeusername.ChangeUsernameValidationError
import app.completeemailchange.CompleteEmailChangeError
import app.completeemailchange.CompleteEmailChangeInvalid
import app.completeemailchange.CompleteEmailChangeLoading
import app.completeemailchange.CompleteEmailChangeSuccess
import app.completelogin.CompleteLoginError
import app.completelogin.CompleteLoginIdle
import app.completelogin.CompleteLoginInvalidLink
import app.completelogin.CompleteLoginLoading
import app.completelogin.CompleteLoginPending
import app.completelogin.CompleteLoginState
import app.completelogin.CompleteLoginSuccess
import app.form.InputField
import app.generated.GroupViewModel
import app.group2.GroupViewModel as GroupViewModel2
import app.zenrolor.LegacyGroupAlreadyExists
import app.zenrolor.LegacyGroupCreated
import app.zenrolor.LegacyGroupError
import app.zenrolor.LegacyGroupIdle
import app.zenrolor.LegacyGroupLoading
import app.zenrolor.LegacyGroupState
import app.zenrolor.LegacyGroupValidationError
import app.refresh.RefreshCoordinator
import settings.ThemeDialogFragment
import app.storage.UserStorage
import app.util.resolveColorAttr
import app.util.setVisible
import app.util.toStyledName
import app.viewstate.StatefulViewModel
import app.viewstate.ViewState

import e1.b0_2
import e1.l0_2

import fm.h0_2

import iq.p_2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

import app.dispatch3.l_2

import vf.g0_2
import vf.u_2

/**
 * Flow collector shared by several screens and components; [kind] selects the flow it handles
 * and [owner] is the object that receives the collected values.
 */
class ScreenCollector(
    val kind: Int,
    val owner: Any,
) : FlowCollector<Any?> {
    /**
     * Casts to generic types such as MutableSharedFlow<Any?> and Pair<RegistrationState,
     * LoginState> cannot be checked at runtime, so only the outer class is verified at the cast;
     * the suppression covers those casts.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // kind never changes for an instance, so a collector always takes the same branch; for
        // example kind 10 sends every LoginState to a LoginFragment, and the kind 10 branch reads
        // value only as a LoginState.
        when (kind) {
            // Relays each value unchanged into another shared flow; that emit may suspend this
            // collector, depending on the target flow's buffer and overflow settings.
            0 -> (owner as MutableSharedFlow<Any?>).emit(value)
            1 -> {
                // The when lists five AccountEvent cases and handles them without an else;
                // AccountDefaults and AccountDeleting cause no visible change.
                val action = value as AccountEvent
                val acc = owner as AccountFragment
                when (action) {
                    AccountDefaults, AccountDeleting -> {}
                    AccountDeleted -> h0_2.v(acc).d()
                    // Forbidden and failed deletions both show a long snackbar in the binding's
                    // coordinator layout and differ only in the message; binding!! throws
                    // NullPointerException when binding is null.
                    AccountDeleteForbidden -> {
                        Snackbar.make(
                            acc.binding!!.c as CoordinatorLayout,
                            R.string.delete_account_forbidden_message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }

                    AccountDeleteFailed -> {
                        Snackbar.make(
                            acc.binding!!.c as CoordinatorLayout,
                            R.string.delete_account_error_message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }

            // The value is cast to UserState before k is called, so an element of another type
            // throws before userState is touched.
            2 -> (owner as AccountViewModel).userState.k(value as UserState)
            3 -> {
                // Returns without changing anything when the owner's d is null; the value is not
                // even cast in that case.
                val binding = (owner as b_2).d ?: return
                val sp = binding.c as SlidingPaneLayout
                val h = value as h_2
                sp.v = h
                // ChangeBounds animates size and position changes of the pane's children over 300
                // ms; PathInterpolator(0.2, 0, 0, 1) is a cubic Bezier easing curve from (0,0) to
                // (1,1) with control points (0.2,0) and (0,1).
                val t = ChangeBounds().apply {
                    duration = 300L
                    interpolator = PathInterpolator(0.2f, 0f, 0f, 1f)
                }
                // The transition captures the current child bounds here, before the layout pass
                // scheduled by requestLayout applies the change set on the pane above, so the new
                // arrangement is animated instead of jumping.
                TransitionManager.beginDelayedTransition(sp, t)
                sp.requestLayout()
            }

            4 -> {
                val acc = owner as ChangeEmailFragment
                // Every state starts from a cleared email error and a disabled submit button; only
                // an Input state with isValid true turns it back on, so isValid false leaves it
                // disabled.
                acc.binding!!.inputLayout.error = null
                acc.binding!!.submitButton.isEnabled = false
                when (val state = value as ChangeEmailState) {
                    is ChangeEmailInput -> acc.binding!!.submitButton.isEnabled = state.isValid
                    // Loading keeps the reset values, so submit stays disabled while the request
                    // runs.
                    ChangeEmailLoading -> {}
                    ChangeEmailSuccess -> {
                        acc.binding!!.submitButton.isEnabled = false
                        // Hides the soft keyboard.
                        WindowInsetsControllerCompat(acc.requireActivity().window, acc.binding!!.coordinatorLayout)
                            .hide(WindowInsetsCompat.Type.ime())
                        // An indefinite snackbar stays on screen until it is dismissed or replaced
                        // by another snackbar.
                        Snackbar.make(
                            acc.binding!!.coordinatorLayout,
                            R.string.confirm_email_change_message,
                            Snackbar.LENGTH_INDEFINITE
                        ).show()
                    }

                    is ChangeEmailValidationError -> {
                        // Only the EMAIL entry is displayed; errors for other fields are skipped,
                        // and if EMAIL is absent the field keeps the null error from the reset.
                        for ((k, v) in state.errors) {
                            when (k) {
                                InputField.EMAIL -> acc.binding!!.inputLayout.error = v
                                else -> {}
                            }
                        }
                    }

                    // Generic failures show a long snackbar; submit stays disabled from the reset.
                    ChangeEmailError -> Snackbar.make(
                        acc.binding!!.coordinatorLayout,
                        R.string.something_went_wrong,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

            5 -> {
                val acc = owner as ChangeUsernameFragment
                // Same reset as the email screen: error cleared and submit disabled before the
                // state is applied.
                acc.binding!!.inputLayout.error = null
                acc.binding!!.submitButton.isEnabled = false
                when (val state = value as ChangeUsernameState) {
                    is ChangeUsernameInput -> acc.binding!!.submitButton.isEnabled = state.isValid
                    ChangeUsernameLoading -> {}
                    // Success hides the keyboard before the navigation call below; submit stays
                    // disabled from the reset.
                    ChangeUsernameSuccess -> {
                        // Hides the soft keyboard.
                        WindowInsetsControllerCompat(acc.requireActivity().window, acc.binding!!.coordinatorLayout)
                            .hide(WindowInsetsCompat.Type.ime())
                        h0_2.v(acc).e()
                    }

                    is ChangeUsernameValidationError -> {
                        // Only the USERNAME entry is shown; other keys in the map are skipped.
                        for ((k, v) in state.errors) {
                            when (k) {
                                InputField.USERNAME -> acc.binding!!.inputLayout.error = v
                                else -> {}
                            }
                        }
                        // A validation error re-enables submit so a corrected name can be sent
                        // again.
                        acc.binding!!.submitButton.isEnabled = true
                    }

                    // Request failures show a long snackbar with the username-specific message,
                    // leaving submit disabled from the reset.
                    ChangeUsernameError -> Snackbar.make(
                        acc.binding!!.coordinatorLayout,
                        R.string.change_username_error_message,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

            6 -> {
                // The four binding views are toggled by type checks on value, so at most one is
                // visible; a value of none of the four types hides all of them.
                val acc = owner as CompleteEmailChangeFragment
                (acc.binding!!.f as LinearLayout).setVisible(value is CompleteEmailChangeLoading)
                (acc.binding!!.g as LinearLayout).setVisible(value is CompleteEmailChangeSuccess)
                (acc.binding!!.d as LinearLayout).setVisible(value is CompleteEmailChangeError)
                (acc.binding!!.e as TextView).setVisible(value is CompleteEmailChangeInvalid)
                if (value is CompleteEmailChangeSuccess) {
                    // Handles both the platform and the compat animated vector type; any other
                    // drawable is left static.
                    when (val drawable = (acc.binding!!.h_3 as ImageView).drawable) {
                        is AnimatedVectorDrawable -> drawable.start()
                        is AnimatedVectorDrawableCompat -> drawable.start()
                    }
                }
                // Besides the error layout shown above, an error also raises a long snackbar.
                if (value is CompleteEmailChangeError) {
                    Snackbar.make(
                        acc.binding!!.c as CoordinatorLayout,
                        R.string.something_went_wrong,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

            7 -> {
                // The collected value is not read in this branch; only the owner's own members
                // decide what happens.
                val vm = owner as b0_2
                if (!vm.h.m().let { it is l0_2 }) vm.e(true)
            }

            8 -> {
                val acc = owner as CreateLegacyGroupFragment
                // Create is enabled and both field errors are cleared on every state; Loading and
                // Created then turn the button off again.
                acc.binding!!.createButton.isEnabled = true
                acc.binding!!.nameInputLayout.error = null
                acc.binding!!.passwordInputLayout.error = null
                when (val state = value as LegacyGroupState) {
                    LegacyGroupIdle -> {}
                    LegacyGroupLoading -> acc.binding!!.createButton.isEnabled = false
                    is LegacyGroupCreated -> {
                        // Hides the soft keyboard.
                        WindowInsetsControllerCompat(acc.requireActivity().window, acc.binding!!.coordinatorLayout)
                            .hide(WindowInsetsCompat.Type.ime())
                        acc.binding!!.createButton.isEnabled = false
                        val navController = h0_2.v(acc)
                        val groupId = state.group.id
                        // Navigates only when the current destination offers the action.
                        val destination = navController.b.g()
                        if (destination != null &&
                            destination.j(R.id.action_create_legacy_group_fragment_to_group_fragment) != null
                        ) {
                            // The group id travels as a Long under the key group_id, e.g. a group
                            // with id 42 becomes putLong("group_id", 42); the call passes null as
                            // its third argument.
                            val bundle = Bundle()
                            bundle.putLong("group_id", groupId)
                            navController.c(R.id.action_create_legacy_group_fragment_to_group_fragment, bundle, null)
                        }
                    }

                    is LegacyGroupValidationError -> {
                        // Map lookups return null for fields without an error, which clears that
                        // layout; e.g. errors holding only LEGACY_GROUP_NAME leave the password
                        // layout without an error.
                        acc.binding!!.nameInputLayout.error = state.errors[InputField.LEGACY_GROUP_NAME]
                        acc.binding!!.passwordInputLayout.error = state.errors[InputField.LEGACY_GROUP_PASSWORD]
                    }

                    is LegacyGroupAlreadyExists -> {
                        // The rejected groupName fills the placeholder in the string resource, so
                        // the message names the group that already exists.
                        acc.binding!!.nameInputLayout.error =
                            acc.getString(R.string.group_create_already_exists_message, state.groupName)
                    }

                    // Other failures show a long generic snackbar while the create button stays
                    // enabled from the reset.
                    LegacyGroupError -> Snackbar.make(
                        acc.binding!!.coordinatorLayout,
                        R.string.something_went_wrong,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

            9 -> {
                val fragment = owner as CheckLoginEmailFragment
                // The value pairs the registration and login states so one collector can decide
                // from both; the destructuring takes the first element as registration and the
                // second as login.
                val (registrationState, loginState) = value as Pair<RegistrationState, LoginState>
                (fragment.binding!!.mainView as TextView).setVisible(
                    registrationState is RegistrationSuccess || loginState is LoginSuccess
                )
                (fragment.binding!!.emailView as TextView).setVisible(
                    registrationState is RegistrationSuccess || loginState is LoginSuccess
                )
                (fragment.binding!!.emailView as TextView).text = when {
                    // Registration is tested first, so when both states are successes the
                    // registration email is shown; with neither, the text becomes null while both
                    // views are hidden.
                    registrationState is RegistrationSuccess -> registrationState.email
                    loginState is LoginSuccess -> loginState.email
                    else -> null
                }
            }

            10 -> {
                val fragment = owner as LoginFragment
                // Submit is re-enabled and the error cleared on every state; only Loading disables
                // it again.
                fragment.binding!!.submitButton.isEnabled = true
                fragment.binding!!.inputLayout.error = null
                when (val state = value as LoginState) {
                    // Idle and Success change nothing further here, leaving submit enabled.
                    LoginIdle -> {}
                    LoginLoading -> fragment.binding!!.submitButton.isEnabled = false
                    is LoginSuccess -> {}
                    is LoginValidationError -> fragment.binding!!.inputLayout.error = state.errors[InputField.EMAIL]
                    // Login failures show a long snackbar with the login error message.
                    LoginError -> Snackbar.make(
                        fragment.binding!!.coordinatorLayout,
                        R.string.login_error_message,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

            11 -> {
                // The binding's views are cast here to a MaterialButton and TextInputLayouts; a
                // view of another type at those fields throws ClassCastException.
                val fragment = owner as RegistrationFragment
                (fragment.binding!!.mainView as MaterialButton).isEnabled = true
                (fragment.binding!!.emailView as TextInputLayout).error = null
                // Validation errors set both the email and the username layouts from the map, and
                // a missing key sets that layout's error to null.
                when (val state = value as RegistrationState) {
                    RegistrationIdle -> {}
                    RegistrationLoading -> (fragment.binding!!.mainView as MaterialButton).isEnabled = false
                    is RegistrationSuccess -> {}
                    is RegistrationValidationError -> {
                        (fragment.binding!!.emailView as TextInputLayout).error = state.errors[InputField.EMAIL]
                        (fragment.binding!!.usernameView as TextInputLayout).error = state.errors[InputField.USERNAME]
                    }

                    // Registration failures show a long snackbar after the coordinator layout is
                    // cast to CoordinatorLayout.
                    RegistrationError -> Snackbar.make(
                        fragment.binding!!.coordinatorLayout as CoordinatorLayout,
                        R.string.registration_error_message,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

            12 -> {
                val m = owner as ChooseUsernameFragment
                // Same reset pattern as login: submit enabled and error cleared, then Loading
                // disables the button.
                m.binding!!.submitButton.isEnabled = true
                m.binding!!.inputLayout.error = null
                when (val state = value as UsernameState) {
                    UsernameIdle -> {}
                    UsernameLoading -> m.binding!!.submitButton.isEnabled = false
                    is UsernameSuccess -> {}
                    is UsernameValidationError -> m.binding!!.inputLayout.error = state.errors[InputField.USERNAME]
                    // Failures show a long generic snackbar while submit stays enabled.
                    UsernameError -> Snackbar.make(
                        m.binding!!.coordinatorLayout,
                        R.string.something_went_wrong,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

            13 -> {
                val td = owner as ThemeDialogFragment
                val theme = value as Theme
                // Finds the adapter position whose item carries the emitted theme; indexOfFirst
                // yields -1 when no item matches or the adapter is empty, and that result goes to
                // setItemChecked unchanged.
                val checkedItemPosition = (0 until td.listAdapter.count).indexOfFirst { position ->
                    td.listAdapter.getItem(position)?.theme == theme
                }
                (td.dialog as AlertDialog).listView.setItemChecked(checkedItemPosition, true)
            }

            14 -> {
                // The Boolean decides only whether a query parameter is added; the page is
                // reloaded from the resource URL on each emission.
                val showPurchaseLink = value as Boolean
                val frag = owner as CommunityFragment
                val urlBuilder =
                    Uri.parse(frag.getString(R.string.community_url)).buildUpon()
                // With true, na=true is appended, e.g. a URL without a query gains ?na=true; with
                // false the URL is loaded as parsed.
                if (showPurchaseLink) urlBuilder.appendQueryParameter("na", "true")
                frag.binding!!.webView.loadUrl(urlBuilder.build().toString())
            }

            15 -> {
                // Same handling as the community page, built from the wiki URL resource instead.
                val showPurchaseLink = value as Boolean
                val frag = owner as WikiFragment
                val urlBuilder =
                    Uri.parse(frag.getString(R.string.wiki_url)).buildUpon()
                if (showPurchaseLink) urlBuilder.appendQueryParameter("na", "true")
                frag.binding!!.webView.loadUrl(urlBuilder.build().toString())
            }

            // Kinds 16 and 17 take the same call; handleGroup tells them apart by kind, and a null
            // group is allowed.
            16 -> handleGroup(value as Group?)
            17 -> handleGroup(value as Group?)

            18 -> {
                // The collected value is not read; only stored settings decide whether a refresh
                // starts.
                val vm = owner as RefreshCoordinator
                val storage = vm.userStorage as UserStorage
                val mapPackDirectory = storage.mapPackDirectory
                // Refresh runs only for a non-null, non-blank directory; null, an empty string or
                // only spaces skip it.
                val outdated = mapPackDirectory != null && mapPackDirectory.isNotBlank()
                if (outdated) {
                    vm.refreshService.refresh()
                }
            }

            19 -> {
                val fragment = owner as CompleteLoginFragment
                // Idle hides all four layouts; Error and InvalidLink share the error layout and
                // are told apart by its text below.
                val state = value as CompleteLoginState
                (fragment.binding!!.loadingLayout as LinearLayout).setVisible(state is CompleteLoginLoading)
                (fragment.binding!!.successLayout as LinearLayout).setVisible(state is CompleteLoginSuccess)
                (fragment.binding!!.errorLayout as LinearLayout).setVisible(
                    state is CompleteLoginError || state is CompleteLoginInvalidLink
                )
                (fragment.binding!!.pendingLayout as LinearLayout).setVisible(state is CompleteLoginPending)
                // The when then fills in content per state; Idle, Loading and Pending need nothing
                // beyond the visibility set above.
                when (state) {
                    is CompleteLoginIdle, is CompleteLoginLoading -> {}
                    is CompleteLoginSuccess -> {
                        val userTextView = fragment.binding!!.userTextView as TextView
                        val context = (fragment.binding!!.userTextView as TextView).context
                        // The name is styled with textColorSecondary resolved from the view's
                        // context, so the color follows that context's theme.
                        userTextView.text =
                            state.user.toStyledName(context.resolveColorAttr(android.R.attr.textColorSecondary))
                        // Starts whichever animated vector type the success image holds; any other
                        // drawable stays still.
                        when (val drawable = (fragment.binding!!.successImageView as ImageView).drawable) {
                            is AnimatedVectorDrawable -> drawable.start()
                            is AnimatedVectorDrawableCompat -> drawable.start()
                        }
                    }

                    is CompleteLoginPending -> {}
                    is CompleteLoginInvalidLink ->
                        (fragment.binding!!.errorTextView as TextView).setText(R.string.complete_login_link_invalid_message)

                    is CompleteLoginError ->
                        (fragment.binding!!.errorTextView as TextView).setText(R.string.login_error_message)
                }
            }

            20 -> {
                // The collected value is not used in this branch; only the holder is passed on.
                val holder = owner as p_2
                p_2.b(holder, l_2(9, holder), 3)
            }

            // The value is cast to u_2 before reaching c, so a value of another type throws first.
            21 -> {
                (owner as g0_2).c.set(value as u_2)
            }

            // Every kind not matched so far, including negative numbers and numbers above 22,
            // reaches the toolbar branch below, which shows or hides the update_all menu item from
            // a Boolean.
            22 -> {
                (owner as StatefulViewModel).viewState.k(value as ViewState)
            }

            else -> ((owner as MapsFragment).binding!!.toolbar as MaterialToolbar).menu
                .findItem(R.id.update_all).isVisible = value as Boolean
        }
    }

    // A missing group is announced as an event before the state is updated.
    suspend fun handleGroup(value: Group?) {
        // Within emit only kinds 16 and 17 call this, so there the else branch serves kind 17.
        if (kind == 16) {
            val vm = owner as GroupViewModel
            // Only a null group triggers the Unit emission; a present group goes straight to
            // pendingRequest.
            if (value == null) vm.messageEvents.emit(Unit)
            // pendingRequest receives the value even when it is null, after the event above has
            // been emitted.
            vm.pendingRequest.k(value)
        } else {
            val vm = owner as GroupViewModel2
            // Mirrors the kind 16 path for the second view model: Unit on groupFlow for a null
            // group, then uiState receives the value either way.
            if (value == null) vm.groupFlow.emit(Unit)
            vm.uiState.k(value)
        }
    }
}
