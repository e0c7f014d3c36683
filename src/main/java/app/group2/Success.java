/*
 * A singleton AuthAction that signals success; equality is by type alone, so any Success equals
 * INSTANCE.
 */
package app.group2;

public final class Success extends AuthAction {
    public static final Success INSTANCE = new Success();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Success)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash stays consistent with equals treating every Success as equal.
        return 29292161;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
