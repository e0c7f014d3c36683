/*
 * Adapts a Boolean callback to one of four MapFilterAdapter callbacks chosen by kind at
 * construction, returning ll.y_2.a after forwarding.
 */
package app.loot.filter;

public final class FilterBooleanListener implements yl.c_2 {
    public final int kind;
    public final MapFilterAdapter owner;
    
    public FilterBooleanListener(MapFilterAdapter adapter, int index) {
        this.kind = index;
        this.owner = adapter;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final Boolean b = (Boolean) o;
        // getClass() makes a null argument fail with NullPointerException before any adapter
        // callback runs.
        b.getClass();

        // kind 0 goes to onCategoryClick, 1 to onTierClick, 2 to onLocationNamesClick, and any
        // other value, including negatives, to onLootTiersClick.
        switch (kind) {
            case 0:{
                this.owner.onCategoryClick.invoke(b);
                return ll.y_2.a;
            }
            case 1:{
                this.owner.onTierClick.invoke(b);
                return ll.y_2.a;
            }
            case 2:{
                this.owner.onLocationNamesClick.invoke(b);
                return ll.y_2.a;
            }
            default:{
                this.owner.onLootTiersClick.invoke(b);
                return ll.y_2.a;
            }
        }
    }
}
