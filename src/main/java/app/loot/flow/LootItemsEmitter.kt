/*
 * Wraps arrays of loot, entitlement, string, flag and billing values into cold flows that emit one
 * value when collected. Most emit a list copy; emitAnyTrue and emitFirstGroupsResult reduce the
 * array to one value.
 */
package app.loot.flow

import app.billing.BillingResult
import app.billing.BillingResultSuccess
import app.billing.GroupsEmpty
import app.map.usecase.EntitlementType
import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootTierItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LootItemsEmitter {

    fun emitCategoryItems(items: Array<LootCategoryItem>): Flow<List<LootCategoryItem>> {
        return flow { emit(items.toList()) }
    }

    fun emitTierItems(items: Array<LootTierItem>): Flow<List<LootTierItem>> {
        return flow { emit(items.toList()) }
    }

    /**
     * Emits the same array instance it was given, so collectors see later changes to that array.
     */
    fun <T> emitValues(values: Array<T>): Flow<Array<T>> {
        return flow { emit(values) }
    }

    fun emitEntitlements(types: Array<EntitlementType>): Flow<ArrayList<EntitlementType>> {
        return flow { emit(ArrayList(types.toList())) }
    }

    fun emitStrings(values: Array<String>): Flow<ArrayList<String>> {
        return flow { emit(ArrayList(values.toList())) }
    }

    fun emitAnyTrue(flags: Array<Boolean?>): Flow<Boolean?> {
        return flow {
            // true wins over null, null wins over false
            val result = when {
                true in flags -> true
                null in flags -> null
                else -> false
            }
            emit(result)
        }
    }

    fun emitFirstGroupsResult(results: Array<BillingResult>): Flow<BillingResult> {
        return flow {
            // Picks the first GroupsEmpty element; with none, or an empty array,
            // BillingResultSuccess is emitted.
            val firstGroup = results.firstNotNullOfOrNull { it as? GroupsEmpty }
            emit(firstGroup ?: BillingResultSuccess)
        }
    }
}
