/*
 * Declares the ManageBans action as a shared instance built with 7. Every instance equals every
 * other by class alone, matching the single fixed hash code.
 */
package app.group;

public final class ManageBansAction extends com.bumptech.glide.c_2 {
    public static final ManageBansAction instance;
    
    static {
        instance = new ManageBansAction(7);
    }
    
    public ManageBansAction(final int n) {
        super(n);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ManageBansAction && true);
    }
    
    @Override
    public final int hashCode() {
        return 1921426464;
    }
    
    @Override
    public final String toString() {
        return "ManageBans";
    }
}
