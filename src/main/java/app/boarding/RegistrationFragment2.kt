/*
 * Builds the registration screen by inflating its layout and checking four required views. It
 * keeps them in a MultiRoleHolder binding that lives only while the view exists. Once the view is
 * created, two RegistrationClickListener instances are attached and the status flow is collected.
 */
package app.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import app.location.MultiRoleHolder
import kotlinx.coroutines.launch

class RegistrationFragment2: BaseRegistrationFragment() {

    val viewModel: RegistrationViewModel by viewModels()

    var binding: MultiRoleHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?
                    , savedInstanceState: Bundle?): View? {
        val actionId = inflater.inflate(R.layout.fragment_boarding_registration, container, false)
        // id of the first required view that could not be found
        var missingId = R.id.email_til
        val username = actionId.findViewById<TextInputLayout>(R.id.email_til)
        // Each lookup first records its id in missingId, so the exception below names the first
        // view not found; a layout lacking register_btn, for example, reports that id.
        if (username != null) {
            missingId = R.id.privacy_policy_tv
            val action = actionId.findViewById<TextView>(R.id.privacy_policy_tv)
            if (action != null) {
                missingId = R.id.register_btn
                val arguments = actionId.findViewById<MaterialButton>(R.id.register_btn)
                if (arguments != null) {
                    missingId = R.id.username_til
                    val category = actionId.findViewById<TextInputLayout>(R.id.username_til)
                    if (category != null) {
                        // The root is cast to CoordinatorLayout, so a layout with another root
                        // type fails here with ClassCastException.
                        binding = MultiRoleHolder(actionId as CoordinatorLayout, username
                                , action, arguments, category, 29, false)
                        return actionId
                    }
                }
            }
        }
        throw NullPointerException(
                "Missing required view with ID: ".plus(actionId.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops it holding destroyed views; the click listener needs it
        // non-null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.tertiary as TextView).setOnClickListener(RegistrationClickListener(0, this))
        (binding!!.quaternary as MaterialButton).setOnClickListener(RegistrationClickListener(
                1, this
        ))
        val state = Lifecycle.State.DESTROYED
        // The view lifecycle scope cancels this collection when the view is destroyed, so each
        // recreated view starts a fresh collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.status.collect {  }
        }
    }
}
