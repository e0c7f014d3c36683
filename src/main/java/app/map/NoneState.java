/*
 * Sheet state meaning nothing is shown, shared as the single NONE instance in COLLAPSED position.
 */
package app.map;

public final class NoneState extends SheetState {
    public static final NoneState NONE;

    static {
        NONE = new NoneState(SheetPosition.COLLAPSED);
    }

    public NoneState(SheetPosition position) {
        super(position);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Any NoneState equals any other, whatever its position, so hashCode returns one constant
        // to stay consistent.
        return other instanceof NoneState;
    }

    @Override
    public final int hashCode() {
        return 1849929062;
    }

    @Override
    public final String toString() {
        return "None";
    }
}
