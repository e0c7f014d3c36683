/*
 * Opens a confirmation dialog for a membership. [action] 0 shows a kick confirmation whose
 * positive button uses MemberDialogClickListener action 0. Any other value shows a ban
 * confirmation with an inflated reason field, whose binding goes to BanDialogClickListener. Both
 * titles include the user's name, formatted with the theme's secondary text colour. Nothing is
 * kept between invocations; each call builds a new dialog.
 */
package app.generated

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.ui.group.GroupFragment
import databinding.DialogBinding
import app.util3.CommonUtils
import app.util3.ResourceUtils

/**
 * Shows the kick ([action] 0) or ban confirmation dialog for a membership.
 */
class MembershipDialogAction(
    val fragment: GroupFragment,
    val action: Int,
) : (Membership) -> Unit {
    override fun invoke(membership: Membership) {
        when (action) {
            0 -> {
                var colorSecondary: Int = CommonUtils.getThemeColor(fragment.U(), android.R.attr.textColorSecondary)
                var userNick: SpannableStringBuilder = ResourceUtils.formatUser(membership.getUser(), colorSecondary)
                wc.b_2(fragment.U(), 0)
                    .e(
                        fragment.q(
                            arrayOf<Any>(userNick),
                            R.string.kick_user_confirmation_title,
                        ),
                    ).d(
                        R.string.kick,
                        MemberDialogClickListener(fragment, membership, 0),
                    ).c(R.string.cancel, null)
                    .a()
            }
            else -> {
                var colorSecondary: Int = CommonUtils.getThemeColor(fragment.U(), android.R.attr.textColorSecondary)
                var userNick: SpannableStringBuilder = ResourceUtils.formatUser(membership.getUser(), colorSecondary)
                // Inflated with no parent, so the root has no layout params until the dialog
                // attaches it.
                var dialogView: View =
                    LayoutInflater.from(fragment.U()).inflate(
                        R.layout.dialog_ban_user,
                        null,
                        false,
                    )
                // A layout without reason_til fails fast with a NullPointerException that names
                // the missing resource, rather than showing a dialog without a reason field.
                var reasonTextInputLayout = a.a_2.v(R.id.reason_til, dialogView) as TextInputLayout?
                if (reasonTextInputLayout == null) {
                    var missingId = dialogView.getResources().getResourceName(R.id.reason_til)
                    throw NullPointerException("Missing required view with ID: ${missingId}")
                }
                // Assumes the layout root is a FrameLayout; any other root type throws
                // ClassCastException.
                var rootLayout: FrameLayout = dialogView as FrameLayout
                var binding: DialogBinding = DialogBinding(25, rootLayout, reasonTextInputLayout)
                // The same root view is both the dialog's custom view and the binding's root, so
                // the field the listener receives is the one shown to the user.
                wc.b_2(fragment.U(), 0)
                    .e(
                        fragment.q(
                            arrayOf<Any>(userNick),
                            R.string.ban_user_confirmation_title,
                        ),
                    ).g(rootLayout)
                    .d(
                        R.string.ban,
                        BanDialogClickListener(fragment, membership, binding),
                    ).c(R.string.cancel, null)
                    .a()
            }
        }
    }
}
