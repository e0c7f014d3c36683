/*
 * Immutable pair of flags, required and active, compared and hashed by value.
 */
package app.flow2;

public final class SocketConnectivityState {
    public final boolean required;
    public final boolean active;

    public SocketConnectivityState(boolean required, boolean active) {
        this.required = required;
        this.active = active;
    }

    /**
     * Equal only when both flags match, so there are four distinct states.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SocketConnectivityState)) {
            return false;
        }
        SocketConnectivityState socketConnectivityState = (SocketConnectivityState) obj;
        if (this.required != socketConnectivityState.required) {
            return false;
        }
        return this.active == socketConnectivityState.active;
    }

    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, as Boolean.hashCode does; required=true,
        // active=false gives 1231*31 + 1237 = 39398.
        return (this.required ? 1231 : 1237) * 31 + (this.active ? 1231 : 1237);
    }

    public final String toString() {
        return "SocketConnectivityState(required=" + this.required + ", active=" + this.active + ")";
    }
}
