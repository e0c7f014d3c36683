/*
 * Result reporting that a marker update of the given type was refused. Equality compares only the
 * action by identity, so two instances with the same type are equal.
 */
package app.map;

public final class ForbiddenAction extends ActionResult {
    public final MarkerUpdateType action;

    public ForbiddenAction(MarkerUpdateType action) {
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ForbiddenAction)) return false;
        ForbiddenAction that = (ForbiddenAction) other;
        return this.action == that.action;
    }

    @Override
    public final int hashCode() {
        // Dereferences action, so a null action throws NullPointerException.
        return this.action.hashCode();
    }

    @Override
    public final String toString() {
        return "Forbidden(action=" + this.action + ")";
    }
}
