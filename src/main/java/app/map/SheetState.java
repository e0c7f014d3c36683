/*
 * Base sheet state holding an immutable SheetPosition, exposed through getState.
 */
package app.map;

public abstract class SheetState {
    public final SheetPosition state;

    public SheetState(SheetPosition state) {
        this.state = state;
    }

    public SheetPosition getState() {
        return this.state;
    }
}
