/*
 * Handles clicks on the registration screen. Kind 0 opens the privacy policy URL through
 * CommonUtils. Any other kind reads two text fields from the fragment's binding and starts
 * registration through the view model.
 */
package app.boarding

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import app.util3.CommonUtils
import kotlinx.coroutines.launch

class RegistrationClickListener(private val radius: Int, private val forSite: RegistrationFragment2
): View.OnClickListener {
    override fun onClick(view: View?) {
        when(radius) {
            0 -> {
                val context = forSite.requireContext()
                val blue = forSite.getString(R.string.privacy_policy_url)
                CommonUtils.openUrl(context, blue)
            }
            else -> {
                val viewModel = forSite.viewModel
                // binding is non-null only between the fragment's onCreateView and onDestroyView,
                // so a click outside that window throws here.
                val emailEditText = forSite.binding!!.secondary as TextInputLayout
                val text: String = emailEditText.editText!!.text.toString()
                val usernameEditText = forSite.binding!!.state as TextInputLayout
                val emailError: String = usernameEditText.editText!!.text.toString()
                // Running in viewModelScope lets the call continue after the click returns; it is
                // cancelled only when the ViewModel is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.authManager.registerUser(text, emailError)
                }
            }
        }
    }
}
