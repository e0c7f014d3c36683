/*
 * Abstract sheet state whose position is always fixed to COLLAPSED.
 */
package app.map;

public abstract class CollapsedState extends SheetState {
    public CollapsedState() {
        super(SheetPosition.COLLAPSED);
    }
}
