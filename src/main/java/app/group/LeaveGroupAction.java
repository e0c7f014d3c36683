/*
 * Declares the LeaveGroup action as a shared instance built with 7. Equality depends only on the
 * class, so the constant hash code stays consistent with equals.
 */
package app.group;

public final class LeaveGroupAction extends com.bumptech.glide.c_2 {
    public static final LeaveGroupAction instance;
    
    static {
        instance = new LeaveGroupAction(7);
    }
    
    public LeaveGroupAction(final int n) {
        super(n);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof LeaveGroupAction && true);
    }
    
    @Override
    public final int hashCode() {
        return -624420641;
    }
    
    @Override
    public final String toString() {
        return "LeaveGroup";
    }
}
