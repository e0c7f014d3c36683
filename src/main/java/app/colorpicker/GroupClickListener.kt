/*
 * Handles the color dialog's two buttons. Action 0 hands the view model, the dialog's group and
 * its current color to a BackgroundTask on the view model's scope, then dismisses the dialog. Any
 * other action only dismisses it.
 */
package app.colorpicker

import android.view.View
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import app.download.BackgroundTask
import to.a0_2

class GroupClickListener(val fragment: GroupColorDialog, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val dialog = fragment
                val viewModel = dialog.viewModel
                val group: Group = dialog.group
                val groupColor: GroupColor = dialog.currentGroupColor
                a0_2.r(viewModel.viewModelScope, null, BackgroundTask(viewModel, group, groupColor, null, 9), 3)
                // The dialog is dismissed straight after the task is handed over, without waiting
                // for it.
                dialog.dismissDialog(false, false)

            }

            else -> {
                fragment.dismissDialog(false, false)
            }
        }
    }
}
