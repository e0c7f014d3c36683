/*
 * Combines two booleans into one result chosen by mode. invoke unboxes its two Boolean arguments,
 * copies them into a fresh instance built with the same mode and the given continuation, then runs
 * invokeSuspend on that copy. invokeSuspend turns the pair into an access check, an OfferFlags
 * pair or a ShopBadge.
 */
package app.map;

import app.badge.ShopBadge;
import app.offer.OfferFlags;

public final class BooleanCombiner extends rl.i implements yl.g_2 {
    /**
     * Picks the branch in both invoke and invokeSuspend: 0 is the access check, 1 builds
     * OfferFlags, and any other value builds a ShopBadge.
     */
    public final int mode;
    /**
     * left and right are set by invoke on the fresh copy before invokeSuspend reads them.
     */
    public boolean left;
    public boolean right;

    @Override
    public final Object invoke(Object firstValue, Object secondValue, Object continuationValue) {
        int currentMode = this.mode;
        boolean first = (Boolean) firstValue;
        boolean second = (Boolean) secondValue;
        pl.c_2 continuation = (pl.c_2) continuationValue;
        // Any mode other than 0 or 1 creates the copy with mode 2, so it lands in invokeSuspend's
        // default branch.
        switch (currentMode) {
            case 0: {
                BooleanCombiner booleanCombiner = new BooleanCombiner(3, continuation, 0);
                booleanCombiner.left = first;
                booleanCombiner.right = second;
                return booleanCombiner.invokeSuspend(ll.y_2.a);
            }
            case 1: {
                BooleanCombiner booleanCombiner = new BooleanCombiner(3, continuation, 1);
                booleanCombiner.left = first;
                booleanCombiner.right = second;
                return booleanCombiner.invokeSuspend(ll.y_2.a);
            }
            default: {
                BooleanCombiner booleanCombiner = new BooleanCombiner(3, continuation, 2);
                booleanCombiner.left = first;
                booleanCombiner.right = second;
                return booleanCombiner.invokeSuspend(ll.y_2.a);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.mode) {
            case 0: {
                re.t1_2.f0(object);
                boolean hasAccess = this.left;
                boolean pendingAccess = this.right;
                // (true, false) gives true; (true, true) and any pair with false on the left give
                // false.
                return hasAccess && !pendingAccess;
            }
            case 1: {
                re.t1_2.f0(object);
                boolean first = this.left;
                boolean second = this.right;
                return new OfferFlags(first, second);
            }
            default: {
                re.t1_2.f0(object);
                boolean onSale = this.left;
                boolean hasNewPack = this.right;
                // Sale wins over a new pack: (true, true) gives SALE, (false, true) gives NEW_PACK
                // and (false, false) gives NONE.
                return onSale ? ShopBadge.SALE : (hasNewPack ? ShopBadge.NEW_PACK : ShopBadge.NONE);
            }
        }
    }

    /**
     * The arity of 3 matches the three arguments that invoke takes.
     */
    public BooleanCombiner(int arity, pl.c_2 continuation, int mode) {
        super(arity, continuation);
        this.mode = mode;
    }
}
