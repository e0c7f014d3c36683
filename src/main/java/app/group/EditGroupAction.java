/*
 * Declares the EditGroup action as a shared instance built with 7. Any two instances compare equal
 * by class alone, consistent with the fixed hash code.
 */
package app.group;

public final class EditGroupAction extends com.bumptech.glide.c_2 {
    public static final EditGroupAction instance;
    
    static {
        instance = new EditGroupAction(7);
    }
    
    public EditGroupAction(final int n) {
        super(n);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof EditGroupAction && true);
    }
    
    @Override
    public final int hashCode() {
        return -1491054370;
    }
    
    @Override
    public final String toString() {
        return "EditGroup";
    }
}
