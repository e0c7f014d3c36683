package app.group.ownership;

import androidx.recyclerview.widget.d_2;

public final class MemberDiffCallback extends d_2 {

    /**
     * Holds no state, so one shared instance serves every list.
     */
    public static final  MemberDiffCallback instance =  new MemberDiffCallback();

    /**
     * Matches entries by membership id alone; a then compares full contents through
     * MembershipItem.equals.
     */
    @Override
    public boolean b(Object oldItem, Object newItem) {
        if (((MembershipItem) oldItem).membership.getId() == ((MembershipItem) newItem).membership.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean a(Object oldItem, Object newItem) {
        if (((MembershipItem) oldItem).equals((MembershipItem) newItem)) {
            return true;
        }
        return false;
    }
}
