/*
 * Builds the username screen by inflating its layout and checking its button and text field. These
 * are kept in a ButtonInputBinding that is cleared when the view is destroyed. Once the view is
 * created, the button gets a ClickListener of kind 3 and the view model's status flow is collected
 * along the view lifecycle.
 */
package app.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import app.ui.binding.ButtonInputBinding
import kotlinx.coroutines.launch

class UsernameFragment2: BaseUsernameFragment() {

    /**
     * viewModels() scopes this instance to this fragment, so it is a different
     * RegistrationViewModel object from the one RegistrationFragment2 gets.
     */
    val viewModel: RegistrationViewModel by viewModels()

    var binding: ButtonInputBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val populate = inflater.inflate(R.layout.fragment_boarding_username, container, false)
        // id of the first required view that could not be found
        var missingId = R.id.username_btn
        val aBoolean = populate.findViewById<MaterialButton>(R.id.username_btn)
        // A missing button is reported as username_btn; a missing text field is reported as
        // username_til.
        if (aBoolean != null) {
            missingId = R.id.username_til
            val nextFoc = populate.findViewById<TextInputLayout>(R.id.username_til)
            if (nextFoc != null) {
                binding = ButtonInputBinding(populate as CoordinatorLayout, aBoolean, nextFoc)
                return populate
            }
        }
        throw NullPointerException(
                "Missing required view with ID: ".plus(populate.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView either sets binding or throws, so binding is set by the time this runs.
        binding!!.button.setOnClickListener(ClickListener(3, this))
        val state = Lifecycle.State.DESTROYED
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.status.collect {  }
        }
    }
}
