/*
 * Declares the TransferOwnership action as a shared instance built with 7. Equality checks only
 * the class, so every instance is equal to every other and all share one constant hash code.
 */
package app.group;

public final class TransferOwnershipAction extends com.bumptech.glide.c_2 {
    public static final TransferOwnershipAction instance;
    
    static {
        instance = new TransferOwnershipAction(7);
    }
    
    public TransferOwnershipAction(final int n) {
        super(n);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof TransferOwnershipAction && true);
    }
    
    @Override
    public final int hashCode() {
        return 34309389;
    }
    
    @Override
    public final String toString() {
        return "TransferOwnership";
    }
}
