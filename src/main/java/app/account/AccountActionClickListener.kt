/*
 * Maps an action code, fixed at construction, to what a tap does on the account screen. Codes 0 to
 * 2 navigate from the fragment's current destination. Code 3 asks the user to confirm logout. Any
 * other code asks the user to confirm account deletion. The confirm buttons pass their own codes
 * to DialogClickListener: 1 for logout and 0 for delete, so the two numbering schemes differ.
 */
package app.account

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.profile.account.AccountFragment

class AccountActionClickListener(
    private val fragment: AccountFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0: change username, 1: change email, 2: log in, 3: log out, otherwise: delete account
        when (action) {
            0 -> {
                val navController = fragment.findNavController()
                // The action is looked up on whichever destination is current. The result is null
                // if there is no current destination or it lacks this action, and then the tap
                // does nothing.
                val navDest = navController.currentDestination?.getAction(
                    R.id.action_account_fragment_to_changeUsernameFragment
                )

                if (navDest != null) {
                    navController.navigate(
                        R.id.action_account_fragment_to_changeUsernameFragment,
                        bundleOf()
                    )
                }
            }

            1 -> {
                val navController = fragment.findNavController()
                val navDest = navController.currentDestination?.getAction(
                    R.id.action_account_fragment_to_changeEmailFragment
                )

                if (navDest != null) {
                    navController.navigate(
                        R.id.action_account_fragment_to_changeEmailFragment,
                        bundleOf()
                    )
                }
            }

            2 -> {
                val navController = fragment.findNavController()
                val navDest = navController.currentDestination?.getAction(
                    R.id.action_account_fragment_to_login_graph
                )

                if (navDest != null) {
                    navController.navigate(
                        R.id.action_account_fragment_to_login_graph,
                        Bundle().apply {
                            // Only the login graph receives a flag, account_required set to true;
                            // the other two routes pass an empty bundle.
                            putBoolean("account_required", true)
                        }
                    )
                }
            }

            3 -> {
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.logout_confirmation_title)
                    .setMessage(R.string.logout_confirmation_message)
                    .setPositiveButton(R.string.logout, DialogClickListener(fragment, 1))
                    .setNegativeButton(R.string.cancel, null)

                builder.show()
            }

            else -> {
                // Any code outside 0 to 3, such as 4 or -1, lands here, and the destructive
                // overlay theme styles this dialog.
                val builder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.ThemeOverlay_IZurvive_MaterialAlertDialog_Destructive
                )
                    .setTitle(R.string.delete_account_confirmation_title)
                    .setMessage(R.string.delete_account_confirmation_message)
                    .setPositiveButton(
                        R.string.delete,
                        DialogClickListener(fragment, 0)
                    )
                    .setNegativeButton(R.string.cancel, null)

                builder.show()
            }
        }
    }
}
