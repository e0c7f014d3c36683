package app.map;

/**
 * Result reporting that a marker update of the given type succeeded. Equality compares only the
 * action by identity, so two instances with the same type are equal.
 */
public final class SuccessAction extends ActionResult {
    public final MarkerUpdateType action;

    public SuccessAction(MarkerUpdateType action) {
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SuccessAction)) return false;
        SuccessAction that = (SuccessAction) other;
        return this.action == that.action;
    }

    @Override
    public final int hashCode() {
        // Dereferences action, so a null action throws NullPointerException.
        return this.action.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(action=" + this.action + ")";
    }
}
