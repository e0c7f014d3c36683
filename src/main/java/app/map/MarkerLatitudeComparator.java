/*
 * Orders map markers from north to south by comparing latitudes with the arguments swapped. Kind
 * picks the marker type: 0 positions, 1 polylines, 2 polygons, and any other kind circles.
 */
package app.map;

import com.galvovel.izurvive.model.CircleMarker;
import com.galvovel.izurvive.model.PolygonMarker;
import com.galvovel.izurvive.model.PolylineMarker;
import com.galvovel.izurvive.model.PositionMarker;

import java.util.Comparator;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import org.osmdroid.util.GeoPoint;

public final class MarkerLatitudeComparator implements Comparator {
    public final int kind;

    public MarkerLatitudeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                PositionMarker positionMarker = (PositionMarker) first;
                PositionMarker positionMarker2 = (PositionMarker) second;
                // Putting second before first reverses the natural order. With latitudes 10 and
                // 20, compare gives compareValues(20, 10) > 0, so the marker at 10 goes after the
                // one at 20.
                return ComparisonsKt.compareValues(Double.valueOf(positionMarker2.getCoordinate().getLatitude()), Double.valueOf(positionMarker.getCoordinate().getLatitude()));
            case 1: {
                PolylineMarker polylineMarker = (PolylineMarker) first;
                PolylineMarker polylineMarker2 = (PolylineMarker) second;
                // Lines use the latitude of their first coordinate, and an empty coordinate list
                // yields null. compareValues ranks null below any value, so in this reversed order
                // empty lines sort after all others, and two empty lines compare equal.
                GeoPoint secondPoint = (GeoPoint) CollectionsKt.firstOrNull(polylineMarker2.getCoordinates());
                Double secondLatitude = secondPoint != null ? Double.valueOf(secondPoint.getLatitude()) : null;
                GeoPoint firstPoint = (GeoPoint) CollectionsKt.firstOrNull(polylineMarker.getCoordinates());
                return ComparisonsKt.compareValues(secondLatitude, firstPoint != null ? Double.valueOf(firstPoint.getLatitude()) : null);
            }
            case 2: {
                PolygonMarker polygonMarker = (PolygonMarker) first;
                PolygonMarker polygonMarker2 = (PolygonMarker) second;
                // Polygons follow the same first-coordinate rule as polylines, including null for
                // an empty coordinate list.
                GeoPoint secondPoint = (GeoPoint) CollectionsKt.firstOrNull(polygonMarker2.getCoordinates());
                Double secondLatitude = secondPoint != null ? Double.valueOf(secondPoint.getLatitude()) : null;
                GeoPoint firstPoint = (GeoPoint) CollectionsKt.firstOrNull(polygonMarker.getCoordinates());
                return ComparisonsKt.compareValues(secondLatitude, firstPoint != null ? Double.valueOf(firstPoint.getLatitude()) : null);
            }
            default:
                // The default also covers any kind outside 0 to 2, so such a comparator casts its
                // arguments to CircleMarker.
                CircleMarker circleMarker = (CircleMarker) first;
                CircleMarker circleMarker2 = (CircleMarker) second;
                return ComparisonsKt.compareValues(Double.valueOf(circleMarker2.getCoordinate().getLatitude()), Double.valueOf(circleMarker.getCoordinate().getLatitude()));
        }
    }
}
