package app.groupui

import android.os.Build
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.p0_2
import app.flow2.ValidationField
import app.util3.SnackbarUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment
import fm.h0_2
import app.util.a_2
import kotlinx.coroutines.flow.FlowCollector
import od.j_2
import app.ui3.a2_2
import app.ui3.b2_2
import app.ui3.y1_2
import app.ui3.z1_2

// Kind 0 handles group events, any other kind handles the signed-in state.
class GroupUiCollector(
    val fragment: CreateGroupFragment,
    val kind: Int,
) : FlowCollector<Any> {
    /**
     * The cast on value relies on kind matching the flow this collector is attached to. A mismatch
     * throws ClassCastException.
     */
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val value  = value as GroupEvent
                // Throws if the binding is already null, so events must arrive only while the view
                // exists.
                val binding = fragment.binding!!
                (binding.e as MaterialButton).isEnabled = true
                (binding.g as TextInputLayout).error = null
                // Every event first re-enables the button and clears the field error. Only Saving
                // and Success disable the button again.
                when (value) {
                    Idle -> Unit
                    Saving -> (binding.e as MaterialButton).isEnabled = false
                    is Success -> {
                        val window = fragment.requireActivity().window
                        val keyboardController = a_2(binding.c as CoordinatorLayout)
                        // The keyboard controller is chosen by API level: 35 and up, 30 and up, 26
                        // and up, then older.
                        val sdkInt = Build.VERSION.SDK_INT
                        (if (sdkInt >= 35) b2_2(window, keyboardController)
                        else if (sdkInt >= 30) a2_2(window, keyboardController)
                        else if (sdkInt >= 26) z1_2(window, keyboardController)
                        else y1_2(window, keyboardController)).M(8)
                        (binding.e as MaterialButton).isEnabled = false
                        val navController = h0_2.v(fragment)
                        val groupId = value.group.id
                        val destination = navController.b.g()
                        // Navigation with group_id happens only when both checks pass. Otherwise
                        // Success leaves the screen in place with the button disabled.
                        if (destination != null && destination.j(R.id.action_create_group_fragment_to_group_fragment) != null) {
                            val bundle = Bundle()
                            bundle.putLong("group_id", groupId)
                            navController.c(R.id.action_create_group_fragment_to_group_fragment, bundle, null)
                        }
                    }
                    LoginRequired -> j_2.i(binding.c as CoordinatorLayout, R.string.login_required, 0).l()
                    is ErrorValidation -> (binding.g as TextInputLayout).error =
                        value.issues[ValidationField.NAME]
                    is ErrorForbidden -> SnackbarUtils.show(binding, value.message)
                    ErrorGeneric -> j_2.i(binding.c as CoordinatorLayout, R.string.something_went_wrong, 0).l()
                }
            }

            else -> {
                val value  = value as Boolean
                // Only false leads to navigation; true is ignored.
                if (!value) {
                    // Throws if f() yields null or if the value is not a p0_2.
                    val savedStateHandle = h0_2.v(fragment).b.f()!!.j.value as p0_2
                    // When opened_login is already true, e() is called instead of launching the
                    // login graph again.
                    if (savedStateHandle.b("opened_login") == true) {
                        h0_2.v(fragment).e()
                    } else {
                        savedStateHandle.c()
                        val navController = h0_2.v(fragment)
                        val destination = navController.b.g()
                        // The login graph opens with account_required set, under the same non-null
                        // checks as the group navigation.
                        if (destination != null && destination.j(R.id.action_create_group_fragment_to_login_graph) != null) {
                            val bundle = Bundle()
                            bundle.putBoolean("account_required", true)
                            navController.c(R.id.action_create_group_fragment_to_login_graph, bundle, null)
                        }
                    }
                }
            }
        }
    }
}
