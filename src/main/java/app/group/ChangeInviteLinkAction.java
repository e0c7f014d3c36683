/*
 * Declares the ChangeInviteLink action as one shared instance built with 7. Equality checks only
 * the class, so every instance equals every other and all share one constant hash code.
 */
package app.group;

public final class ChangeInviteLinkAction extends com.bumptech.glide.c_2 {
    public static final ChangeInviteLinkAction instance;
    
    static {
        instance = new ChangeInviteLinkAction(7);
    }
    
    public ChangeInviteLinkAction(final int n) {
        super(n);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ChangeInviteLinkAction && true);
    }
    
    @Override
    public final int hashCode() {
        return -1985952758;
    }
    
    @Override
    public final String toString() {
        return "ChangeInviteLink";
    }
}
