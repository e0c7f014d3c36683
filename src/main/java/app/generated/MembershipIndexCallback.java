/*
 * Turns an adapter position into a MembershipItem's membership and passes it to one of two
 * MembershipDialogAction handlers on the ShopAdapter, chosen by kind.
 */
package app.generated;

import app.store.ShopAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MembershipIndexCallback implements Function1 {
    public final int kind;
    public final ShopAdapter owner;

    public MembershipIndexCallback(ShopAdapter shopAdapter, int kind) {
        this.kind = kind;
        this.owner = shopAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 uses owner.callback; any other kind uses owner.skuDetails. Both must hold a
        // MembershipDialogAction or the cast fails.
        switch (this.kind) {
            case 0: {
                // A null position fails on unboxing; the item at that position must be a
                // MembershipItem.
                int intValue = (Integer) obj;
                MembershipDialogAction membershipDialogAction = (MembershipDialogAction) this.owner.callback;
                ShopAdapter shopAdapter = this.owner;
                membershipDialogAction.invoke(((MembershipItem) shopAdapter.a(intValue)).membership);
                return Unit.INSTANCE;
            }
            default: {
                int intValue = (Integer) obj;
                MembershipDialogAction membershipDialogAction = (MembershipDialogAction) this.owner.skuDetails;
                ShopAdapter shopAdapter = this.owner;
                membershipDialogAction.invoke(((MembershipItem) shopAdapter.a(intValue)).membership);
                return Unit.INSTANCE;
            }
        }
    }
}
