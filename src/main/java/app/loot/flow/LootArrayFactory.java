/*
 * Produces a new empty array on each invoke. The array length equals the number of flows passed
 * in, and kind chooses the element type. Kinds 0 to 7 map to the loot model item types, 8 to
 * Object, 9 and 10 to EntitlementType, 11 and 12 to String, and 13 to Boolean. Any other value
 * maps to vg.g_2. The flows are only counted and never read.
 */
package app.loot.flow;

import com.galvovel.izurvive.model.AnimalLootTypeItem;
import com.galvovel.izurvive.model.AreaLootTypeItem;
import com.galvovel.izurvive.model.EventLootTypeItem;
import com.galvovel.izurvive.model.InfectedLootTypeItem;
import com.galvovel.izurvive.model.LootCategoryItem;
import com.galvovel.izurvive.model.LootTierItem;
import com.galvovel.izurvive.model.NatureLootTypeItem;
import com.galvovel.izurvive.model.StaticLootTypeItem;

import app.map.usecase.EntitlementType;

import kotlin.jvm.functions.Function0;

public final class LootArrayFactory implements Function0 {
    public final int kind;
    public final wo.i[] flows;

    public LootArrayFactory(wo.i[] flows, int kind) {
        this.kind = kind;
        this.flows = flows;
    }

    @Override
    public final Object invoke() {
        // Example: three flows with kind 11 give a String array of length 3 holding three nulls,
        // and an empty flows array gives a zero-length array.
        switch (this.kind) {
            case 0:
                return new LootCategoryItem[this.flows.length];
            case 1:
                return new LootTierItem[this.flows.length];
            case 2:
                return new InfectedLootTypeItem[this.flows.length];
            case 3:
                return new AreaLootTypeItem[this.flows.length];
            case 4:
                return new StaticLootTypeItem[this.flows.length];
            case 5:
                return new EventLootTypeItem[this.flows.length];
            case 6:
                return new AnimalLootTypeItem[this.flows.length];
            case 7:
                return new NatureLootTypeItem[this.flows.length];
            case 8:
                return new Object[this.flows.length];
            case 9:
                return new EntitlementType[this.flows.length];
            case 10:
                return new EntitlementType[this.flows.length];
            case 11:
                return new String[this.flows.length];
            case 12:
                return new String[this.flows.length];
            case 13:
                return new Boolean[this.flows.length];
            // Negative kinds and kinds above 13 also land here.
            default:
                return new vg.g_2[this.flows.length];
        }
    }
}
