package app.account

import android.content.DialogInterface
import com.galvovel.izurvive.ui.profile.account.AccountFragment

/**
 * Positive button of the account dialogs: 1 logs out, 0 deletes the account.
 */
class DialogClickListener(
    private val fragment: AccountFragment,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (action == 1) fragment.viewModel.logout() else fragment.viewModel.deleteAccount()
    }
}
