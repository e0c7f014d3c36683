package app.map;

import com.galvovel.izurvive.model.CircleMarker;
import com.galvovel.izurvive.model.PolygonMarker;
import com.galvovel.izurvive.model.PolylineMarker;
import com.galvovel.izurvive.model.PositionMarker;

import java.util.Comparator;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import org.osmdroid.util.GeoPoint;

/**
 * Orders markers by the latitude of one point. The kind fixes the marker type, and an element of
 * another type fails the cast.
 */
public final class MarkerLatitudeComparator implements Comparator {
    public final int kind;

    public MarkerLatitudeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                PositionMarker positionMarker = (PositionMarker) obj;
                PositionMarker positionMarker2 = (PositionMarker) obj2;
                // The second argument's latitude is passed first, which reverses the argument
                // order.
                return ComparisonsKt.compareValues(Double.valueOf(positionMarker2.getCoordinate().getLatitude()), Double.valueOf(positionMarker.getCoordinate().getLatitude()));
            case 1: {
                PolylineMarker polylineMarker = (PolylineMarker) obj;
                PolylineMarker polylineMarker2 = (PolylineMarker) obj2;
                // Polylines and polygons use the point chosen from their coordinate list. A null
                // point gives a null latitude instead of failing.
                GeoPoint geoPoint = (GeoPoint) CollectionsKt.firstOrNull(polylineMarker2.getCoordinates());
                Double dValueOf = geoPoint != null ? Double.valueOf(geoPoint.getLatitude()) : null;
                GeoPoint geoPoint2 = (GeoPoint) CollectionsKt.firstOrNull(polylineMarker.getCoordinates());
                return ComparisonsKt.compareValues(dValueOf, geoPoint2 != null ? Double.valueOf(geoPoint2.getLatitude()) : null);
            }
            case 2: {
                PolygonMarker polygonMarker = (PolygonMarker) obj;
                PolygonMarker polygonMarker2 = (PolygonMarker) obj2;
                GeoPoint geoPoint3 = (GeoPoint) CollectionsKt.firstOrNull(polygonMarker2.getCoordinates());
                Double dValueOf2 = geoPoint3 != null ? Double.valueOf(geoPoint3.getLatitude()) : null;
                GeoPoint geoPoint4 = (GeoPoint) CollectionsKt.firstOrNull(polygonMarker.getCoordinates());
                return ComparisonsKt.compareValues(dValueOf2, geoPoint4 != null ? Double.valueOf(geoPoint4.getLatitude()) : null);
            }
            // Kind 3 and any other kind are treated as circle markers.
            default:
                CircleMarker circleMarker = (CircleMarker) obj;
                CircleMarker circleMarker2 = (CircleMarker) obj2;
                return ComparisonsKt.compareValues(Double.valueOf(circleMarker2.getCoordinate().getLatitude()), Double.valueOf(circleMarker.getCoordinate().getLatitude()));
        }
    }
}
