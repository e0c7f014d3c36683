/*
 * Parameterless action whose index picks one of three adapter effects, always returning ll.y_2.a.
 */
package app.loot.filter;

import kotlin.jvm.functions.Function0;

public final class FilterToggleAction implements Function0 {
    public final int index;
    public final MapFilterAdapter owner;
    
    public FilterToggleAction(MapFilterAdapter adapter, int index) {
        this.index = index;
        this.owner = adapter;
    }
    
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:{
                // Index 0 fires onPrimaryClick and index 1 onSecondaryClick; every other index
                // rebuilds the list.
                this.owner.onPrimaryClick.invoke();
                break;
            }
            case 1:{
                this.owner.onSecondaryClick.invoke();
                break;
            }
            default:{
                final MapFilterAdapter adapter = this.owner;
                // The field is flipped in place and its new value feeds the rebuild, so calling
                // this twice restores the list; every other input comes from the adapter's current
                // fields.
                final boolean lootTiersEnabled = adapter.lootTiersEnabled ^= true;
                adapter.b(MapFilterAdapter.buildItems(adapter.loot, lootTiersEnabled, adapter.customLootFilter, adapter.gridEnabled, adapter.cityNameLocations, adapter.groups));
                break;
            }
        }
        return ll.y_2.a;
    }
}
