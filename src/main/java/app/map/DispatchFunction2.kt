/*
 * Bundles many unrelated two-argument operations behind one function object, with lambdaId fixed
 * at construction choosing the branch. Arguments arrive as Any? and each branch casts them to the
 * types it expects, so a wrong or null argument throws ClassCastException or NullPointerException
 * instead of being skipped. Several higher ids take an accumulator plus a
 * CoroutineContext.Element, the shape of a context fold step.
 */
package app.map

import android.os.Bundle
import android.util.Log
import app.map.circle.CircleOverlay
import app.map.marker.SkinnedMarker
import app.map.points.EditablePolygon
import app.mapshape.EditablePolyline
import app.purchases.PurchasesManager
import com.inmobi.media.ci
import com.inmobi.media.zc_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.isSameMap
import com.galvovel.izurvive.domain.model.isSameMapBase
import com.revenuecat.purchases.CustomerInfo
import org.json.JSONObject
import org.osmdroid.util.GeoPoint
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Two-argument functions selected by [lambdaId]. */
class DispatchFunction2(val lambdaId: Int) : (Any?, Any?) -> Any? {

    /**
     * Takes the manager but does not store it and always selects id 20, the branch that logs and
     * notifies PurchasesManager.
     */
    constructor(purchasesManager: PurchasesManager) : this(20)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (lambdaId) {
            // Ids 0 to 3 and 5 all compare with isSameMapBase, while only id 4 uses isSameMap.
            0 -> return isSameMapBase(first as MapData, second as MapData)
            1 -> return isSameMapBase(first as MapData, second as MapData)
            2 -> return isSameMapBase(first as MapData, second as MapData)
            3 -> return isSameMapBase(first as MapData, second as MapData)
            4 -> return isSameMap(first as MapData, second as MapData)
            5 -> return isSameMapBase(first as MapData, second as MapData)
            6 -> return ci.a(first as String, second as Map<String, String>)
            7 -> return zc_2.a(first as Bundle, second as String)
            8 -> return TimeoutConfigurations.a(first as JSONObject, second as Int)
            9 -> {
                // Ids 9 to 14 only check argument types through their casts and then return a
                // fixed result: Unit, or false for id 13.
                first as EditablePolygon
                second as List<*>
                return Unit
            }
            10 -> {
                first as EditablePolyline
                second as List<*>
                return Unit
            }
            11 -> {
                first as CircleOverlay
                second as GeoPoint
                return Unit
            }
            12 -> {
                first as CircleOverlay
                second as Double
                return Unit
            }
            13 -> {
                first as EditablePolygon
                second as Int
                return false
            }
            14 -> {
                first as SkinnedMarker
                second as GeoPoint
                return Unit
            }
            15 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Joins element strings with a comma: from an empty string, elements A then B give
                // "A" and then "A, B".
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }
            16 -> {
                // Adds the element to the accumulated context, keeping the interceptor outermost.
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                var result: CoroutineContext = element
                // Removing the element's own key first means an existing entry with that key is
                // replaced, not duplicated; if nothing else remains, the element alone is
                // returned.
                val removed = acc.minusKey(element.key)
                if (removed !== EmptyCoroutineContext) {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        result = pl.b_2(element, removed)
                    } else {
                        // When the interceptor is the only other entry, left is empty and pl.b_2
                        // receives just the interceptor and the element.
                        val left = removed.minusKey(ContinuationInterceptor)
                        result = if (left === EmptyCoroutineContext) {
                            pl.b_2(interceptor, result)
                        } else {
                            pl.b_2(interceptor, pl.b_2(element, left))
                        }
                    }
                }
                return result
            }
            17 -> {
                val flag = first as Boolean
                second as CoroutineContext.Element
                return flag
            }
            // CoroutineContext.plus replaces any element already stored under the same key.
            18 -> return (first as CoroutineContext).plus(second as CoroutineContext.Element)
            19 -> return (first as CoroutineContext).plus(second as CoroutineContext.Element)
            20 -> {
                first as CustomerInfo
                second as Boolean
                Log.i("RevenueCat", "Updated purchaserInfo after login")
                PurchasesManager.onCustomerInfoUpdated()
                return Unit
            }
            21 -> return first == second
            22 -> {
                val count = first as Int
                second as CoroutineContext.Element
                // Each call adds one whatever the element, so folding three elements from 0 gives
                // 3.
                return count + 1
            }
            23 -> {
                val element = second as CoroutineContext.Element
                if (element is to.v1_2) {
                    // An accumulator of 0 is replaced by the element itself, and a non-Int
                    // accumulator counts as 1, giving 2; elements of other types leave the
                    // accumulator untouched.
                    val count = first as? Int ?: 1
                    return if (count == 0) element else count + 1
                }
                return first
            }
            24 -> {
                val found = first as to.v1_2?
                val element = second as CoroutineContext.Element
                // Once found is non-null, later elements are ignored; otherwise the element is
                // kept only if it is a to.v1_2, else null.
                return found ?: (element as? to.v1_2)
            }
            else -> {
                // Every id not listed above, negatives included, lands here.
                val state = first as yo.v_2
                second as CoroutineContext.Element
                return state
            }
        }
    }
}
