/*
 * Stateless comparator for MembershipItem pairs, shared through INSTANCE: a checks full equality,
 * b checks only whether the membership ids match.
 */
package app.generated;

public final class MembershipDiffCallback extends androidx.recyclerview.widget.d_2 {
    public static final MembershipDiffCallback INSTANCE = new MembershipDiffCallback();

    @Override
    public final boolean a(Object oldItem, Object newItem) {
        MembershipItem oldMembership = (MembershipItem) oldItem;
        MembershipItem newMembership = (MembershipItem) newItem;
        return oldMembership.equals(newMembership);
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        MembershipItem oldMembership = (MembershipItem) oldItem;
        MembershipItem newMembership = (MembershipItem) newItem;
        // An item whose flags or role list changed still passes b but fails a.
        return oldMembership.membership.getId() == newMembership.membership.getId();
    }
}
