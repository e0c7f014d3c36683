/*
 * Confirms one of three group actions from a dialog button: kind picks the fragment type, the
 * payload type and the last number passed to BackgroundTaskCoroutine along with that screen's view
 * model and a user id.
 */
package app.generated;

import android.content.DialogInterface;

import androidx.lifecycle.r0;

import app.group.bans.GroupBansViewModel;
import app.group.ownership.TransferOwnershipViewModel;
import app.mapdownload.BackgroundTaskCoroutine;
import app.ui.NavDrawerFragment;

import com.galvovel.izurvive.model.GroupBan;
import com.galvovel.izurvive.model.Membership;
import com.galvovel.izurvive.ui.group.GroupFragment;
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment;
import com.galvovel.izurvive.ui.group.transfer.TransferGroupOwnershipFragment;

public final class RoleActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final NavDrawerFragment target;
    public final Object payload;

    /**
     * The third argument is stored as kind; target and payload must be the types that kind
     * expects, or onClick throws ClassCastException.
     */
    public RoleActionClickListener(NavDrawerFragment navDrawerFragment, Object obj, int positiveLabelRes) {
        this.kind = positiveLabelRes;
        this.target = navDrawerFragment;
        this.payload = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // Kind 0 takes a GroupFragment and a Membership and passes 1.
            case 0: {
                GroupFragment this_showOwnershipTransferDialog = (GroupFragment) this.target;
                Membership membership = (Membership) this.payload;
                GroupFragment this_ = this_showOwnershipTransferDialog;
                GroupViewModel viewModel = this_.getViewModel();
                // Each branch sends the user's id, not the membership or ban id.
                to.a0_2.r(r0.f(viewModel), null, new BackgroundTaskCoroutine(viewModel, membership.getUser().getId(), null, 1), 3);
                return;
            }
            // Kind 1 takes a GroupBansFragment and a GroupBan and passes 2, with the ban's user
            // id.
            case 1: {
                GroupBansFragment this_showUnbanDialog = (GroupBansFragment) this.target;
                GroupBan groupBan = (GroupBan) this.payload;
                GroupBansFragment this_ = this_showUnbanDialog;
                GroupBansViewModel viewModel = this_.getViewModel();
                to.a0_2.r(r0.f(viewModel), null, new BackgroundTaskCoroutine(viewModel, groupBan.getUser().getId(), null, 2), 3);
                return;
            }
            // Any other kind, not only 2, takes a TransferGroupOwnershipFragment and a Membership
            // and passes 3.
            default: {
                TransferGroupOwnershipFragment this_showConfirmDialog = (TransferGroupOwnershipFragment) this.target;
                Membership membership = (Membership) this.payload;
                TransferGroupOwnershipFragment this_ = this_showConfirmDialog;
                // This fragment's view model comes from getValue on its viewModel holder, cast to
                // TransferOwnershipViewModel.
                TransferOwnershipViewModel transferOwnershipViewModel = (TransferOwnershipViewModel) this_.viewModel.getValue();
                to.a0_2.r(r0.f(transferOwnershipViewModel), null, new BackgroundTaskCoroutine(transferOwnershipViewModel, membership.getUser().getId(), null, 3), 3);
                return;
            }
        }
    }
}
