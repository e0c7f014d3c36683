/*
 * Shows the screen that tells the user to finish logging in from the login email. onCreateView
 * inflates the layout and checks each required view, and the binding it builds lives only until
 * onDestroyView. onViewCreated starts a launch block tied to the view lifecycle and offers a
 * button that opens an email app. It also wires a text link that goes back to boarding.
 */
package app.boarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.location.MultiRoleHolder
import app.fragment.FragmentHiltUtils
import app.lambdas.CheckLoginEmailLaunchBlock
import app.util3.CommonUtils
import com.google.android.material.button.MaterialButton
import com.galvovel.izurvive.R
import kotlinx.coroutines.launch

class CheckLoginEmailFragment2 : HiltFragmentBase() {
    private val viewModel by viewModels<AuthViewModel>()
    /**
     * The binding is only valid between onCreateView and onDestroyView. The click handlers and the
     * `!!` in onViewCreated depend on that window.
     */
    private var binding: MultiRoleHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each lookup below throws with the resource name of the first missing view, so a broken
        // layout fails on inflation instead of later at a `!!` cast.
        val root = inflater.inflate(R.layout.fragment_boarding_check_login_email, container, false)
        val i = R.id.complete_login_email_tv
        val textview = root.findViewById(i) as TextView? ?: return root.resources
            .getResourceName(i)
            .let { missingId -> throw NullPointerException("Missing required view with ID: ".plus(missingId)) }
        val ref = R.id.complete_login_not_opening_app_tv
        val textview2 = root.findViewById(ref) as TextView? ?: return root.resources
            .getResourceName(ref)
            .let { missingId -> throw NullPointerException("Missing required view with ID: ".plus(missingId)) }
        val ref2 = R.id.complete_login_tv
        val textview3 = root.findViewById(ref2) as TextView? ?: return root.resources
            .getResourceName(ref2)
            .let { missingId -> throw NullPointerException("Missing required view with ID: ".plus(missingId)) }
        val ref3 = R.id.open_email_app_btn
        val materialbutton = root.findViewById(ref3) as MaterialButton? ?: return root.resources
            .getResourceName(ref3)
            .let { missingId -> throw NullPointerException("Missing required view with ID: ".plus(missingId)) }
        var viewbinding =
            MultiRoleHolder(root as LinearLayout, textview, textview2, textview3, materialbutton, 27, false)
        binding = viewbinding
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the fragment drop its views while it stays on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The block runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed, before the binding is nulled.
        viewLifecycleOwner.lifecycleScope.launch(block = CheckLoginEmailLaunchBlock(this, null, this))
        // The intent asks for any activity in the email app category. If no installed app can
        // handle it, the button is hidden, so the click below cannot start an activity that
        // doesn't exist.
        val intent = Intent("android.intent.action.MAIN")
        intent.addCategory("android.intent.category.APP_EMAIL")
        intent.addFlags(268435456)
        CommonUtils.setVisible(
            binding!!.state as MaterialButton,
            intent.resolveActivity(requireActivity().packageManager) != null,
        )
        (binding!!.state as MaterialButton).setOnClickListener { view ->
            startActivity(intent)
        }
        (binding!!.tertiary as TextView).setOnClickListener {
            CommonUtils.sendIfSupported(
                FragmentHiltUtils.findNavController(this),
                CheckLoginEmailToBoardingAction(),
                null,
            )
        }
    }
}
