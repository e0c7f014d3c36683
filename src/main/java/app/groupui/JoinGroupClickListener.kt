/*
 * Handles clicks on the join-group screen, one listener per action code: code 0 pastes clipboard
 * text into the token field, and any other code sends the typed token and the fragment's selected
 * colour to the view model's joinGroup.
 */
package app.groupui

import android.content.ClipboardManager
import android.view.View
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment
import kotlinx.coroutines.launch

class JoinGroupClickListener(
    private val fragment: JoinGroupFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val string = fragment.requireContext()
                    .getSystemService(ClipboardManager::class.java)
                    ?.primaryClip
                    ?.getItemAt(0)
                    ?.text

                // A missing clip, item or text, or empty text, leaves the field as it is.
                if (!string.isNullOrEmpty()) {
                    (fragment.binding!!.tokenTil.editText ?: return).setText(string)
                }
            }

            else -> {
                val viewModel = fragment.viewModel
                // The token and colour are read at click time, before the coroutine starts.
                val text = fragment.binding!!.tokenTil.editText?.text.toString()
                val color = fragment.selectedColor
                viewModel.viewModelScope.launch {
                    viewModel.joinGroup(text, color)
                }
            }
        }
    }
}
