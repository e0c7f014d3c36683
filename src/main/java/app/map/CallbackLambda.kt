/*
 * Packs many three-argument callbacks into one function object. caseId picks the branch, captured
 * is cast to the object that branch works on, and p1 to p3 are cast to that branch's own argument
 * types. Category checks update the map view model's loot state, the filter's loot types, a
 * display view's callback or an adapter's callback. Point taps on a circle, polygon or polyline
 * may highlight the shape and redraw the MapView. Every branch returns Unit except the three
 * point-tap branches, which return whether the tap was handled.
 */
package app.map

import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.map.loot.display.LootDisplayView
import app.loot.articles.MarkerAdapter
import app.loot.filter.MapFilterFragment
import app.map.circle.CircleOverlay
import app.map.points.EditablePolygon
import app.mapshape.EditablePolyline
import cp.b_2
import cp.d_2
import cp.h_2
import cp.c_2
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * If caseId does not match the runtime type of captured or of the arguments, the call fails with
 * ClassCastException.
 */
class CallbackLambda(private val caseId: Int, private val captured: Any) :
    (Any?, Any?, Any?) -> Any? {

    /**
     * Builds case 1 around lock; waiter is not stored.
     */
    constructor(lock: d_2, waiter: c_2) : this(1, lock)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // z stays false and is returned for any point tap that is not handled.
        var z = false
        val a = Unit
        when (caseId) {
            0 -> {
                val fragment = captured as MapFragment
                val intValue = p1 as Int
                val s1 = p2 as String
                val booleanValue = p3 as Boolean
                val flow = fragment.getMapViewModel().stateHolder
                // Adds or removes the category in the set at the given index, retrying until the update is applied
                do {
                    val value2 = flow.value
                    var exceptionOrNull = value2
                    if (exceptionOrNull is LootState) {
                        val e1 = exceptionOrNull.categories
                        // If the index is past the end, or the state is not a LootState, the value
                        // is left as read. The compare-and-set then writes it back unchanged and
                        // returns. For example, with three category sets, index 3 changes nothing.
                        if (e1.size > intValue) {
                            // A new list is built for the copied state. Only the set at intValue
                            // is replaced; the other sets are the same objects as before.
                            val list = ArrayList<Any?>(e1.size)
                            var i1 = 0
                            for (`obj` in e1) {
                                val i2 = i1 + 1
                                var set = `obj` as Set<*>
                                if (i1 == intValue) {
                                    set = if (booleanValue) {
                                        com.bumptech.glide.c_2.k0(set, s1)
                                    } else {
                                        com.bumptech.glide.c_2.g0(set, s1)
                                    }
                                }

                                list.add(set)
                                i1 = i2
                            }

                            exceptionOrNull = exceptionOrNull.copy(categories = list)
                        }
                    }

                    // This fails when another writer changed the flow after value2 was read. The
                    // loop then rereads and rebuilds from the newer state.
                    if (flow.compareAndSet(value2, exceptionOrNull)) {
                        return a
                    }

                } while (true)
            }

            1 -> {
                val lock = captured as d_2
                d_2.h.set(lock, null)
                lock.f(null)
                return Unit
            }

            2 -> {
                val lock = captured as h_2
                lock.b()
                return Unit
            }

            3 -> {
                val fragment = captured as MapFilterFragment
                val s1 = p1 as String
                val s2 = p2 as String
                val booleanValue = p3 as Boolean
                fragment.getViewModel().lootFilter.setLootTypeChecked(s1, s2, booleanValue)
                return Unit
            }

            4 -> {
                val view = captured as LootDisplayView
                val integer = p1 as Int
                val s1 = p2 as String
                val b1 = p3 as Boolean
                // When no callback is set, the event is dropped and Unit is still returned.
                val callback = view.onCategoryChecked
                callback?.invoke(integer, s1, b1)
                return Unit
            }

            5 -> {
                // Unlike case 4, the adapter callback is cast and invoked without a null check.
                val adapter = captured as MarkerAdapter
                val integer = p1 as Int
                val s1 = p2 as String
                val b1 = p3 as Boolean
                (adapter.onCategoryChecked as (Int, String, Boolean) -> Any?).invoke(integer, s1, b1)
                return Unit
            }

            6 -> {
                val circle = captured as CircleOverlay
                val view = p1 as MapView
                val point = p2 as GeoPoint
                val intValue = p3 as Int
                // Only the point at index 1 reacts; any other index returns false. The highlight
                // is enabled and the map redrawn only when onPointSelected returns true.
                if (intValue == 1) {
                    z = circle.onPointSelected.invoke(circle) as Boolean
                    if (z) {
                        circle.highlight.enabled = true
                        view.invalidate()
                    }
                }

                return z
            }

            7 -> {
                val polygon = captured as EditablePolygon
                val view = p1 as MapView
                val point = p2 as GeoPoint
                val intValue = p3 as Int
                // Only a tap on the last point counts. With 4 points, index 3 calls
                // onPointSelected and any other index returns false.
                return if (intValue == polygon.actualPoints.size - 1) {
                    val booleanValue = polygon.onPointSelected.invoke(polygon) as Boolean
                    if (booleanValue) {
                        polygon.highlight.enabled = true
                        view.invalidate()
                    }

                    booleanValue
                } else {
                    z
                }
            }

            8 -> {
                val polyline = captured as EditablePolyline
                val view = p1 as MapView
                val point = p2 as GeoPoint
                val integer = p3 as Int
                val intValue = integer
                // Either end point counts. With 5 points, indices 0 and 4 call onPointSelected
                // with the index, while 1 to 3 return false.
                return if (intValue == 0 || intValue == polyline.actualPoints.size - 1) {
                    val booleanValue = polyline.onPointSelected.invoke(polyline, integer) as Boolean
                    if (booleanValue) {
                        // Records which end was chosen: index 4 gives true and index 0 gives
                        // false. A one-point line has index 0 as both ends and gets false.
                        polyline.lastPointSelected = intValue != 0
                        polyline.highlight.enabled = true
                        view.invalidate()
                    }

                    booleanValue
                } else {
                    z
                }
            }

            else -> {
                // Any caseId outside 0 to 8 lands here, so captured must be a b_2 and p1 a
                // Throwable.
                val handler = captured as b_2
                val e1 = p1 as Throwable
                handler.invoke(e1)
                return a
            }
        }
    }
}
