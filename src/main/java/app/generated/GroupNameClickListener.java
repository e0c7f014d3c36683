/*
 * Handles a dialog button by reading the text typed into the dialog's input field and launching a
 * MapRemovalJob for the membership's user with that text.
 */
package app.generated;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import androidx.lifecycle.r0;

import app.dialog.ApiScope;
import app.mapdownload.MapRemovalJob;

import com.google.android.material.textfield.TextInputLayout;
import com.galvovel.izurvive.model.Membership;
import com.galvovel.izurvive.ui.group.GroupFragment;

public final class GroupNameClickListener implements DialogInterface.OnClickListener {
    public final GroupFragment owner;
    public final Membership membership;
    public final ApiScope dialogBinding;

    public GroupNameClickListener(GroupFragment groupFragment, Membership membership, ApiScope apiScope) {
        this.owner = groupFragment;
        this.membership = membership;
        this.dialogBinding = apiScope;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GroupViewModel viewModel = this.owner.getViewModel();
        // The job receives the user's id, not the membership's.
        long id = this.membership.getUser().getId();
        // inputLayout is cast to TextInputLayout, whose getEditText can return null, so the next
        // check covers that.
        EditText editText = ((TextInputLayout) this.dialogBinding.inputLayout).getEditText();
        Editable text;
        String input;
        // Any missing piece, whether no EditText or no text, leaves input as the empty string
        // instead of failing.
        if (editText == null || (text = editText.getText()) == null || (input = text.toString()) == null) {
            input = "";
        }
        to.a0_2.r(r0.f(viewModel), null, new MapRemovalJob(viewModel, id, input, null, 1), 3);
    }
}
