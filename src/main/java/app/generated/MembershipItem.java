/*
 * Immutable row model for one group membership: the membership plus flags for whether it is the
 * current user and which actions to show, compared and hashed across every field.
 */
package app.generated;

import app.text.StringFieldAppender;

import com.galvovel.izurvive.model.Membership;

import java.util.ArrayList;

public final class MembershipItem {
    public final Membership membership;
    public final boolean isThisUser;
    public final boolean showChangeRole;
    /**
     * Order matters for equality: ArrayList equality compares element by element, so the same
     * roles in another order make two items unequal.
     */
    public final ArrayList canChangeRoleTo;
    public final boolean showKick;
    public final boolean showBan;
    public final boolean requiresPremiumToChangeRole;

    /**
     * The list is stored by reference, so later changes to the passed list show through equals and
     * hashCode.
     */
    public MembershipItem(Membership membership, boolean isThisUser, boolean showChangeRole, ArrayList canChangeRoleTo, boolean showKick, boolean showBan, boolean requiresPremiumToChangeRole) {
        this.membership = membership;
        this.isThisUser = isThisUser;
        this.showChangeRole = showChangeRole;
        this.canChangeRoleTo = canChangeRoleTo;
        this.showKick = showKick;
        this.showBan = showBan;
        this.requiresPremiumToChangeRole = requiresPremiumToChangeRole;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MembershipItem)) {
            return false;
        }
        MembershipItem membershipItem = (MembershipItem) obj;
        // All seven fields must match; this item's membership and canChangeRoleTo must be non-null
        // or the call throws.
        return this.membership.equals(membershipItem.membership) && this.isThisUser == membershipItem.isThisUser && this.showChangeRole == membershipItem.showChangeRole && this.canChangeRoleTo.equals(membershipItem.canChangeRoleTo) && this.showKick == membershipItem.showKick && this.showBan == membershipItem.showBan && this.requiresPremiumToChangeRole == membershipItem.requiresPremiumToChangeRole;
    }

    public final int hashCode() {
        // Folds the fields in declaration order as h = h*31 + next, each boolean counting 1231 if
        // true and 1237 if false, so equal items always hash alike.
        return ((((((this.canChangeRoleTo.hashCode() + ((((((this.membership.hashCode() * 31) + (this.isThisUser ? 1231 : 1237)) * 31) + (this.showChangeRole ? 1231 : 1237)) * 31))) * 31) + (this.showKick ? 1231 : 1237)) * 31) + (this.showBan ? 1231 : 1237)) * 31) + (this.requiresPremiumToChangeRole ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MembershipItem(membership=");
        sb.append(this.membership);
        sb.append(", isThisUser=");
        sb.append(this.isThisUser);
        sb.append(", showChangeRole=");
        sb.append(this.showChangeRole);
        sb.append(", canChangeRoleTo=");
        sb.append(this.canChangeRoleTo);
        sb.append(", showKick=");
        sb.append(this.showKick);
        sb.append(", showBan=");
        sb.append(this.showBan);
        sb.append(", requiresPremiumToChangeRole=");
        // The last flag and the closing parenthesis go through StringFieldAppender.appendAndBuild,
        // whose result is the finished string.
        return StringFieldAppender.appendAndBuild(sb, this.requiresPremiumToChangeRole, ")");
    }
}
