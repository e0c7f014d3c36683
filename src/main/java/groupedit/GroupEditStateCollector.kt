/*
 * Applies flow emissions to the edit-group fragment's views, and the constructor kind decides how
 * each value is read. Kind 0 treats the value as a nullable Group and copies its name into the
 * title field. Any other kind treats it as a MapsViewHolder UI state. For a UI state, both input
 * views are first re-enabled and the subtitle error cleared, so every state starts from the same
 * baseline. Each branch then disables views, shows a field error, hides the keyboard and navigates
 * back, or shows a notice or snackbar.
 */
package groupedit

import android.os.Build
import android.view.Window
import com.google.android.material.snackbar.Snackbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.ui.group.edit.EditGroupFragment
import app.ui3.WindowInsetsControllerApi26
import app.ui3.WindowInsetsControllerApi30
import app.ui3.WindowInsetsControllerApi35
import app.ui3.WindowInsetsControllerBase
import app.util.MultiAdapter
import kotlinx.coroutines.flow.FlowCollector
import nav.FragmentHiltUtils
import notices.ForbiddenNotice
import validation.GroupField

internal class GroupEditStateCollector(
    private val fragment: EditGroupFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val group = value as Group?
                fragment.binding!!.titleView.setText(group?.name)
            }

            else -> {
                // Any value that is not a MapsViewHolder throws ClassCastException here.
                val state = value as MapsViewHolder
                with(fragment) {
                    binding!!.firstView.isEnabled = true
                    binding!!.subtitleView.isEnabled = true
                    binding!!.subtitleView.error = null
                    when (state) {
                        StateIdle -> Unit
                        StateSaving -> {
                            binding!!.firstView.isEnabled = false
                            binding!!.subtitleView.isEnabled = false
                        }

                        is StateDone -> {
                            val window: Window = requireActivity().window
                            val keyboard = MultiAdapter(binding!!.decor)
                            // The insets controller is chosen by SDK level: 35 and up, then 30 and
                            // up, then 26 and up, else the base one. For example, SDK 31 uses the
                            // Api30 variant.
                            val sdk = Build.VERSION.SDK_INT
                            // 8 is the IME insets type: hides the soft keyboard
                            (if (sdk >= 35) WindowInsetsControllerApi35(window, keyboard)
                            else if (sdk >= 30) WindowInsetsControllerApi30(window, keyboard)
                            else if (sdk >= 26) WindowInsetsControllerApi26(window, keyboard)
                            else WindowInsetsControllerBase(window, keyboard)).hide(8)
                            // Keeps the first view disabled while navigating back, because the
                            // reset at the top of this branch had enabled it again.
                            binding!!.firstView.isEnabled = false
                            FragmentHiltUtils.navController(fragment).navigateBack()
                        }

                        is StateError -> {
                            // Only the NAME field's error is shown; errors for other fields are
                            // not shown here.
                            binding!!.subtitleView.error =
                                state.errors[GroupField.NAME]
                        }

                        is ErrorForbidden -> ForbiddenNotice.show(
                            binding!!,
                            state.message
                        )

                        StateErrorCommon -> {
                            Snackbar.make(
                                binding!!.decor,
                                R.string.something_went_wrong,
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
