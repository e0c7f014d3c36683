/*
 * Declares the DeleteGroup action as a shared instance built with 7. Equality depends only on the
 * class, and the hash code is a fixed constant to match.
 */
package app.group;

public final class DeleteGroupAction extends com.bumptech.glide.c_2 {
    public static final DeleteGroupAction instance;
    
    static {
        instance = new DeleteGroupAction(7);
    }
    
    public DeleteGroupAction(final int n) {
        super(n);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof DeleteGroupAction && true);
    }
    
    @Override
    public final int hashCode() {
        return -1704695907;
    }
    
    @Override
    public final String toString() {
        return "DeleteGroup";
    }
}
