/*
 * Stateless DiffUtil item callback that decides when two membership items are the same entry and
 * when their contents match.
 */
package app.group.ownership;

import androidx.recyclerview.widget.DiffUtil;

public final class MemberDiffCallback extends DiffUtil.ItemCallback<MembershipItem> {

    /**
     * Holds no state, so this single instance can be shared by any number of adapters.
     */
    public static final  MemberDiffCallback instance =  new MemberDiffCallback();

    /**
     * Matches entries by membership id alone; areContentsTheSame then compares full contents through
     * MembershipItem.equals.
     */
    @Override
    public boolean areItemsTheSame(MembershipItem oldItem, MembershipItem newItem) {
        if (((MembershipItem) oldItem).getMembership().getId() == ((MembershipItem) newItem).getMembership().getId()) {
            return true;
        }
        return false;
    }

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame accepted; same id with other contents
     * yields a change instead of a removal plus insertion.
     */
    @Override
    public boolean areContentsTheSame(MembershipItem oldItem, MembershipItem newItem) {
        if (((MembershipItem) oldItem).equals((MembershipItem) newItem)) {
            return true;
        }
        return false;
    }
}
