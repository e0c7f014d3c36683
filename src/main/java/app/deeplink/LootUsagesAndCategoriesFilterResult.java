/*
 * Deep-link result carrying three lists: usages, categories and tiers. All three are compared,
 * hashed and printed.
 */
package app.deeplink;

import java.util.ArrayList;

public final class LootUsagesAndCategoriesFilterResult extends DeepLinkResult {
    public final ArrayList categories;
    public final ArrayList tiers;
    public final ArrayList usages;

    public LootUsagesAndCategoriesFilterResult(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        // The constructor takes its arguments in the order usages, categories, tiers, which
        // differs from the order in which the fields are declared.
        this.usages = arrayList;
        this.categories = arrayList2;
        this.tiers = arrayList3;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LootUsagesAndCategoriesFilterResult) && this.usages.equals(((LootUsagesAndCategoriesFilterResult) obj).usages) && this.categories.equals(((LootUsagesAndCategoriesFilterResult) obj).categories) && this.tiers.equals(((LootUsagesAndCategoriesFilterResult) obj).tiers);
        }
        return true;
    }

    public final int hashCode() {
        // Computes ((usages·31 + categories)·31) + tiers. Swapping two lists whose hashes differ
        // therefore changes the result.
        return this.tiers.hashCode() + ((this.categories.hashCode() + (this.usages.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "LootUsagesAndCategoriesFilterResult(usages=" + this.usages + ", categories=" + this.categories + ", tiers=" + this.tiers + ")";
    }
}
