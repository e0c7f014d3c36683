/*
 * Action that runs through a list and, for each item, calls members of an l_2 owner; the mode set
 * at construction picks which members.
 */
package app.database;

import java.util.List;

import androidx.fragment.app.l_2;
import app.function.ActionHandler;
import app.map.selection.SelectionEvent;
import app.util.lazy.Unit;

public final class ForEachAction implements ActionHandler {
    public final int mode;
    public final List items;
    public final l_2 owner;

    public ForEachAction(List list, l_2 listActivity, int mode) {
        this.mode = mode;
        this.items = list;
        this.owner = listActivity;
    }

    @Override
    public final Object invoke(Object selectionEvent) {
        int mode = this.mode;
        SelectionEvent event = (SelectionEvent) selectionEvent;
        // Mode 0 passes each item to I0; any other value passes F0's result to A0. An empty list
        // returns Unit without a call.
        switch (mode) {
            case 0:
                for (Object item : items) {
                    owner.I0(item);
                }
                return Unit.INSTANCE;
            default:
                for (Object item : items) {
                    l_2 listActivity = this.owner;
                    listActivity.A0(listActivity.F0(item));
                }
                return Unit.INSTANCE;
        }
    }
}
