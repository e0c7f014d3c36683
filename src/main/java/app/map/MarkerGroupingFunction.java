/*
 * Suspend lambda that combines four inputs in one of two ways, chosen by kind. Kind 1 packs four
 * marker lists into a GroupedMarkers. Kind 0 takes grouped markers, the current marker item, a
 * position marker and the edit mode, orders each marker list, and builds a MarkersSummary. invoke
 * always creates a fresh instance with the same kind and runs its body at once, so the four Object
 * fields act as per-call slots.
 */
package app.map;

import app.mapedit.ActiveDistanceMeasure;
import app.mapedit.ActiveEditMarker;
import app.mapedit.DistanceMeasure;
import app.mapedit.EditMarkerMode;
import app.mapedit.EditMode;
import app.mapedit.MarkerItem;
import app.mapedit.MarkerListLoaded;
import app.mapedit.MarkersSummary;
import com.galvovel.izurvive.model.GroupedMarkers;
import com.galvovel.izurvive.model.PositionMarker;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import java.util.List;

public final class MarkerGroupingFunction extends SuspendLambda implements Function5 {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public final int kind;

    /**
     * arity goes to SuspendLambda unchanged. kind selects both the argument casts in invoke and
     * the body in invokeSuspend, and must match between them.
     */
    public MarkerGroupingFunction(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        switch (kind) {
            case 0: {
                GroupedMarkers groupedMarkers = (GroupedMarkers) obj;
                MarkerItem markerItem = (MarkerItem) obj2;
                PositionMarker positionMarker = (PositionMarker) obj3;
                EditMode editMode = (EditMode) obj4;
                MarkerGroupingFunction _this = new MarkerGroupingFunction(5, (Continuation) obj5, 0);
                _this.first = groupedMarkers;
                _this.second = markerItem;
                _this.third = positionMarker;
                _this.fourth = editMode;
                return _this.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                List positions = (List) obj;
                List polylines = (List) obj2;
                List polygons = (List) obj3;
                List circles = (List) obj4;
                MarkerGroupingFunction _this = new MarkerGroupingFunction(5, (Continuation) obj5, 1);
                _this.first = positions;
                _this.second = polylines;
                _this.third = polygons;
                _this.fourth = circles;
                return _this.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                re.t1_2.f0(obj);
                GroupedMarkers groupedMarkers = (GroupedMarkers) this.first;
                MarkerItem markerItem = (MarkerItem) this.second;
                PositionMarker positionMarker = (PositionMarker) this.third;
                EditMode editMode = (EditMode) this.fourth;
                // Each marker type gets its own MarkerLatitudeComparator variant, 0 to 3, matching
                // that comparator's per-type cases, which order by descending latitude.
                List positions = ml.o_2.b1((Iterable) groupedMarkers.getPositions(), new MarkerLatitudeComparator(0));
                List polylines = ml.o_2.b1((Iterable) groupedMarkers.getPolylines(), new MarkerLatitudeComparator(1));
                List polygons = ml.o_2.b1((Iterable) groupedMarkers.getPolygons(), new MarkerLatitudeComparator(2));
                List circles = ml.o_2.b1((Iterable) groupedMarkers.getCircles(), new MarkerLatitudeComparator(3));
                // An edit marker is taken only when the mode is EditMarkerMode and the item is an
                // ActiveEditMarker. A MarkerListLoaded item, or any other mode, leaves it null.
                boolean editingMarker = editMode instanceof EditMarkerMode;
                DistanceMeasure distanceMeasure = null;
                pl.f_2 editMarker;
                // any other item or mode is not expected and fails
                if (editingMarker && !(markerItem instanceof MarkerListLoaded)) {
                    if (!(markerItem instanceof ActiveEditMarker)) {
                        throw new androidx.fragment.app.z_2(0);
                    }
                    editMarker = ((ActiveEditMarker) markerItem).editMarker;
                } else {
                    editMarker = null;
                }
                // Outside marker-edit mode the mode must be ActiveDistanceMeasure, or the call
                // throws. So at most one of editMarker and distanceMeasure is set, never both.
                if (!editingMarker) {
                    if (!(editMode instanceof ActiveDistanceMeasure)) {
                        throw new androidx.fragment.app.z_2(0);
                    }
                    distanceMeasure = ((ActiveDistanceMeasure) editMode).distanceMeasure;
                }
                // Sorted lists come first, then the optional edit marker, the position marker as
                // received, and the optional distance measure.
                return new MarkersSummary(positions, polylines, polygons, circles, editMarker, positionMarker, distanceMeasure);
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                re.t1_2.f0(obj);
                // Kind 1 keeps the lists in argument order (positions, polylines, polygons,
                // circles) and does not sort them.
                return new GroupedMarkers((List) this.first, (List) this.second, (List) this.third, (List) this.fourth);
            }
        }
    }
}
