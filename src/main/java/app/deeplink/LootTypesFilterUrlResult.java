/*
 * Deep-link result that carries a list of loot types. Its equality, hash code and text form all
 * derive from that single list.
 */
package app.deeplink;

import java.util.ArrayList;

public final class LootTypesFilterUrlResult extends DeepLinkResult {
    public final ArrayList lootTypes;

    public LootTypesFilterUrlResult(ArrayList arrayList) {
        this.lootTypes = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equal only to another instance whose list holds equal elements in the same order.
            return (obj instanceof LootTypesFilterUrlResult) && this.lootTypes.equals(((LootTypesFilterUrlResult) obj).lootTypes);
        }
        return true;
    }

    public final int hashCode() {
        return this.lootTypes.hashCode();
    }

    public final String toString() {
        return "LootTypesFilterUrlResult(lootTypes=" + this.lootTypes + ")";
    }
}
