/*
 * Draws a user-built measuring route on an osmdroid map and lets the user drag its points.
 * addPoint stores each point with projected map pixels, and draw turns these into screen pixels,
 * strokes the polyline as a row of arrows into an offscreen buffer, and then adds a cross marker
 * per point and per-segment labels for distance, bearing and walk/sprint time. A long press near a
 * marker selects it and starts a pulse, and later move and up events drag it, each time
 * recomputing the total distance reported to the OnDistanceChangeListener. The three animators
 * only invalidate the map, and draw reads their current values to grow the newest marker, reveal
 * the newest segment and pulse the pressed point. Screen pixels cached on each PathPoint by draw
 * are what hit-testing uses, so touches match the last drawn frame.
 */
package com.galvovel.izurvive.map;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.activity.App;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * Draws a {@link Path}
 *
 */
public class CustomPathOverlay extends Overlay implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The edge of the marker bitmap, and also the half-width of the touch box around each point.
     */
    private static final int handleSize = (int) (20 * App.density);
    private static final int outlineWidth = (int) (2 * App.density);
    private static final float labelTextSize = 13 * App.density;
    private static final float labelOffset = 10 * App.density;
    private static final float arrowWidth = 9 * App.density;
    private static final float arrowAdvance = 10 * App.density;
    private static final float dashGap = 4 * App.density;
    private static final float pulseStrokeWidth = 5 * App.density;
    private static final float pulseMaxRadius = 50 * App.density;

    /**
     * Set when a touch starts on a point and cleared by a long press or by the first scroll, which
     * then shows a hint toast.
     */
    private boolean tipPending;
    private double walkSpeed;
    private double sprintSpeed;

    private MapView mapView;

    private final Path routePath = new Path();
    private final Rect dirtyRect = new Rect();

    private List<PathPoint> points;
    /**
     * Shared scratch variables for the segment loops in draw.
     */
    private PathPoint currentPoint;
    private PathPoint previousPoint;
    /**
     * Point chosen by a long press; it is dragged on move events, the pulse centres on it, and it
     * is released on ACTION_UP or clear.
     */
    private PathPoint pressedPoint;

    private Paint linePaint;
    private PathEffect arrowEffect;
    private Paint labelOutlinePaint;
    private Paint labelPaint;
    private Paint pulsePaint;
    private NumberFormat distanceFormat;
    private Bitmap markerBitmap;

    /**
     * Offscreen buffer the route line is drawn into before being copied onto the map canvas.
     */
    private Canvas bufferCanvas;
    private Bitmap bufferBitmap;

    private OnDistanceChangeListener distanceListener;

    private ValueAnimator dashAnimator;
    /**
     * Length of routePath before the newest segment, where the dash reveal starts.
     */
    private float lastSegmentLength;
    private ValueAnimator markerAnimator;
    private ValueAnimator pulseAnimator;

    /**
     * Segment distances are divided by both scales to get metres; scaleX is also passed to the
     * distance listener.
     */
    private double scaleX = 1;
    private double scaleY = 1;

    private boolean darkTheme = true;

    /**
     * The first entry is the visible length, rewritten every animated frame; the huge gap hides
     * everything after it.
     */
    private float[] dashIntervals = new float[] { 0.0f, Float.MAX_VALUE };

    public CustomPathOverlay(Context ctx, MapView mapView, double scaleX, double scaleY, double walkSpeed, double sprintSpeed, boolean darkTheme) {
        super(ctx);

        this.mapView = mapView;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        this.darkTheme = darkTheme;

        distanceFormat = NumberFormat.getInstance();

        points = new ArrayList<>();

        linePaint = new Paint();
        linePaint.setColor(lineColor());
        // Each arrow is 9 dp long and 4.5 dp thick, stamped every 10 dp and rotated to follow the
        // path, so the route is drawn as a chain of arrows.
        final Path p = createArrowPath(arrowWidth, arrowWidth / 2);
        arrowEffect = new PathDashPathEffect(p, arrowAdvance, 0, PathDashPathEffect.Style.ROTATE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);

        labelOutlinePaint = new Paint();
        labelOutlinePaint.setTextSize(labelTextSize);
        labelOutlinePaint.setTextAlign(Paint.Align.CENTER);
        labelOutlinePaint.setColor(labelOutlineColor());
        labelOutlinePaint.setAntiAlias(true);
        labelOutlinePaint.setDither(true);

        labelPaint = new Paint();
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(labelColor());
        labelPaint.setAntiAlias(true);
        labelPaint.setDither(true);

        pulsePaint = new Paint();
        pulsePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        DashPathEffect dash = new DashPathEffect(new float[]{dashGap, dashGap}, 0);
        pulsePaint.setStrokeWidth(pulseStrokeWidth);
        pulsePaint.setStyle(Paint.Style.STROKE);
        // The rings are dashed 4 dp on and 4 dp off.
        pulsePaint.setPathEffect(dash);
        pulsePaint.setColor(pulseColor());

        dashAnimator = ValueAnimator.ofFloat(0, 1);
        dashAnimator.setDuration(200);
        dashAnimator.addUpdateListener(this);

        markerAnimator = ValueAnimator.ofFloat(0, 1);
        markerAnimator.setDuration(200);
        // An overshoot tension of 3 makes the newest marker briefly grow past full size before
        // settling.
        markerAnimator.setInterpolator(new OvershootInterpolator(3));
        markerAnimator.addUpdateListener(this);

        // The pulse radius grows from half the handle to 50 dp over one second, slowing towards
        // the end.
        pulseAnimator = ValueAnimator.ofFloat(handleSize / 2, pulseMaxRadius);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setInterpolator(new DecelerateInterpolator());
        pulseAnimator.addUpdateListener(this);
    }


    /**
     * The colours invert with the theme so that line and label stay in contrast with marker fill
     * and text outline.
     */
    private int lineColor() {
        return darkTheme ? Color.WHITE : Color.BLACK;
    }

    private int fillColor() {
        return darkTheme ? Color.BLACK : Color.WHITE;
    }

    private int labelColor() {
        return darkTheme ? Color.WHITE : Color.BLACK;
    }

    private int labelOutlineColor() {
        return darkTheme ? Color.BLACK: Color.WHITE;
    }

    private int pulseColor() {
        return darkTheme ? Color.LTGRAY : Color.GRAY;
    }


    /**
     * Drops all points and any selection without notifying the distance listener.
     */
    public void clear() {
        points.clear();
        routePath.rewind();
        pressedPoint = null;
        mapView.invalidate();
    }


    public void addPoint(final IGeoPoint geoPoint) {
        // The point passes through E6 integers, so its precision is limited to millionths of a
        // degree.
        addPointE6(mapView, geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
    }

    private void addPointE6(final MapView mapView, final int latitudeE6, final int longitudeE6) {
        PathPoint pp = new PathPoint(new GeoPoint(latitudeE6, longitudeE6));
        Point p = new Point();
        // Projected map pixels are stored once, and draw translates them to screen pixels each
        // frame.
        mapView.getProjection_2().toMapPixelsProjected(latitudeE6, longitudeE6, p);
        pp.setMapPixels(p);
        points.add(pp);
        // The listener is only told about a distance once there is a segment, so the first point
        // does not fire it.
        if (points.size()>=2){
            updateTotalDistance();
        }
        // Restarting both animators makes draw grow the new marker and reveal the new segment.
        markerAnimator.start();
        dashAnimator.start();
        mapView.invalidate();
    }


    /**
     * Sums distanceTo between consecutive points, so 0 or 1 point gives 0 and segments of 100 and
     * 250 give 350. Nothing is reported without a listener.
     */
    public void updateTotalDistance(){
        double totalDistance = 0;
        for(int i = 1; i < points.size(); i++)
            totalDistance += points.get(i).distanceTo(points.get(i - 1));
        if(distanceListener != null)
            distanceListener.onDistanceChanged(this, totalDistance, scaleX);
    }


    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Only the non-shadow pass draws.
        if (shadow)
            return;
        final int size = points.size();
        if (size == 0) {
            return;
        }
        routePath.rewind();
        MapView.Projection pj = mapView.getProjection_2();
        // The screen rectangle is converted into projected pixels, the same space as mapPixels, so
        // the culling test compares like with like.
        final Rect screenRect = pj.fromPixelsToProjected(pj.getScreenRect());

        // A lone point has no segment, so its screen position is set here so that its marker is
        // drawn.
        if (size == 1){
            points.get(0).setScreenPixels(pj.toMapPixelsTranslated(points.get(0).getMapPixels(), null));
        }
        lastSegmentLength = 0;
        for (int i = 1; i < size; i++) {
            previousPoint = points.get(i-1);
            currentPoint = points.get(i);

            // Bounding box of the segment in projected pixels. Segments outside the screen are
            // skipped, except while the reveal runs so the whole path is measured.
            dirtyRect.set(previousPoint.getMapPixels().x, previousPoint.getMapPixels().y, previousPoint.getMapPixels().x, previousPoint.getMapPixels().y);
            dirtyRect.union(currentPoint.getMapPixels().x, currentPoint.getMapPixels().y);
            if (dashAnimator.isRunning() || Rect.intersects(screenRect, dirtyRect)) {
                // A new subpath starts at the first segment or after a culled one (whose end has
                // null screen pixels), so the path splits into separate contours around off-screen
                // parts.
                if (previousPoint.getScreenPixels() == null || i == 1){
                    previousPoint.setScreenPixels(pj.toMapPixelsTranslated(previousPoint.getMapPixels(), null));
                    routePath.moveTo(previousPoint.getScreenPixels().x, previousPoint.getScreenPixels().y);
                    // When the newest segment starts its own contour, the length is measured
                    // before its lineTo, so it excludes that segment.
                    if (dashAnimator.isRunning() && i == size - 1) {
                        lastSegmentLength = measurePathLength(routePath);
                    }
                }
                currentPoint.setScreenPixels(pj.toMapPixelsTranslated(currentPoint.getMapPixels(), null));
                routePath.lineTo(currentPoint.getScreenPixels().x, currentPoint.getScreenPixels().y);
                // After the next-to-last segment is added, the measured length excludes only the
                // newest segment. For example, segments of 100 and 60 px give 100 here and 160 in
                // total.
                if (dashAnimator.isRunning() && i == size - 2) {
                    lastSegmentLength = measurePathLength(routePath);
                }
            } else {
                // Culled points lose their screen pixels, so the marker, label and hit-test code
                // skip them.
                if (i == 1)
                    previousPoint.setScreenPixels(null);
                points.get(i).setScreenPixels(null);
            }
        }
        // Created on first draw at the current screen size and reused afterwards.
        if (bufferBitmap == null) {
            bufferBitmap = Bitmap.createBitmap(mapView.getScreenRect(null).width(), mapView.getScreenRect(null).height(), Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }
        if (dashAnimator.isRunning()) {
            // reveal the newest segment progressively while the animation runs
            dashIntervals[0] = lastSegmentLength + ((Float) dashAnimator.getAnimatedValue()) *
                    (measurePathLength(routePath) - lastSegmentLength);
            // The dash runs first and the arrows are stamped along only the visible part. For
            // example, 100 px before, 160 px in total and an animated value of 0.5 show 130 px.
            PathEffect composeEffect = new ComposePathEffect(arrowEffect, new DashPathEffect(dashIntervals, 0));
            linePaint.setPathEffect(composeEffect);
        }
        else {
            linePaint.setPathEffect(arrowEffect);
        }
        // The buffer is fully cleared each frame, so old route lines do not remain.
        bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        bufferCanvas.save();
        // Path coordinates share the map canvas coordinates, whose visible area starts at the
        // screen rectangle's corner, so the buffer is shifted by that corner and copied back to
        // it.
        bufferCanvas.translate(-mapView.getScreenRect(null).left, -mapView.getScreenRect(null).top);
        bufferCanvas.drawPath(routePath, linePaint);
        bufferCanvas.restore();
        canvas.drawBitmap(bufferBitmap, mapView.getScreenRect(null).left, mapView.getScreenRect(null).top, new Paint());

        // The marker bitmap is built once, on first use.
        if (markerBitmap == null)
            markerBitmap = createMarkerBitmap();

        // Four dashed rings at 1, 1.15, 1.3 and 1.45 times the radius fade out. For example,
        // radius 40 gives 40, 46, 52 and 58.
        if (pulseAnimator.isRunning() && pressedPoint != null && pressedPoint.getScreenPixels() != null) {
            Float animatedFraction = (Float) pulseAnimator.getAnimatedValue();
            pulsePaint.setAlpha(240);
            canvas.drawCircle(pressedPoint.getScreenPixels().x, pressedPoint.getScreenPixels().y, Math.round(animatedFraction), pulsePaint);
            pulsePaint.setAlpha( 170);
            canvas.drawCircle(pressedPoint.getScreenPixels().x, pressedPoint.getScreenPixels().y, Math.round(1.15 * animatedFraction), pulsePaint);
            pulsePaint.setAlpha( 100);
            canvas.drawCircle(pressedPoint.getScreenPixels().x, pressedPoint.getScreenPixels().y, Math.round(1.3 * animatedFraction), pulsePaint);
            pulsePaint.setAlpha( 30);
            canvas.drawCircle(pressedPoint.getScreenPixels().x, pressedPoint.getScreenPixels().y, Math.round(1.45 * animatedFraction), pulsePaint);
        }

        for (int i = 0; i < size; i++) {
            PathPoint pt = points.get(i);
            if (pt.getScreenPixels() != null) {
                // The newest marker is scaled by the overshooting animator value. The size is
                // clamped to at least 1 px because createScaledBitmap rejects zero sizes.
                if (markerAnimator.isRunning() && i == size - 1) {
                    float w1 = markerBitmap.getWidth();
                    int w = Math.max((int) (w1 * ((Float) markerAnimator.getAnimatedValue())), 1);
                    float h1 = markerBitmap.getHeight();
                    int h = Math.max((int) (h1 * ((Float) markerAnimator.getAnimatedValue())), 1);
                    canvas.drawBitmap(Bitmap.createScaledBitmap(markerBitmap, w, h, false),
                            pt.getScreenPixels().x - w / 2f, pt.getScreenPixels().y - h / 2f, null);
                } else {
                    canvas.drawBitmap(markerBitmap, pt.getScreenPixels().x - markerBitmap.getWidth()/2f,
                            pt.getScreenPixels().y - markerBitmap.getHeight()/2f, null);
                }
            }
        }

        for(int i=1; i<points.size(); i++) {
            previousPoint = points.get(i-1);
            currentPoint = points.get(i);
            if (previousPoint.getScreenPixels() == null || currentPoint.getScreenPixels() == null)
                continue;
            // center is the segment midpoint, and pt is half the vector from the current point
            // back to the previous one.
            PointF center = new PointF((previousPoint.getScreenPixels().x + currentPoint.getScreenPixels().x) / 2, (previousPoint.getScreenPixels().y + currentPoint.getScreenPixels().y) / 2);
            PointF pt = new PointF((previousPoint.getScreenPixels().x - currentPoint.getScreenPixels().x) / 2, (previousPoint.getScreenPixels().y - currentPoint.getScreenPixels().y) / 2);
            double meters = currentPoint.getSegmentDistance() / scaleX / scaleY;
            // atan of the slope lies within ±90°, which keeps the rotated text upright. For
            // example, heading right, prev (0,0) to (100,0): pt.x=-50, angle 0, bearing 90;
            // heading left: pt.x=50 adds 180, giving 270; heading up, (0,100) to (0,0):
            // pt.y/pt.x=+inf, angle 90, bearing (90+90+180)%360=0.
            double angle = Math.toDegrees(Math.atan((double) pt.y / pt.x));
            // compass bearing of the segment
            int angle2 = (int) (90 + angle + ((pt.x >= 0) ? 180 : 0)) % 360;
            // Rotating about the midpoint turns the label offsets into offsets perpendicular to
            // the segment, placing distance and bearing on one side and times on the other.
            canvas.save();
            canvas.rotate((float) angle, center.x, center.y);
            // Metres are rounded and formatted with the default locale's grouping.
            drawLabel(canvas, distanceFormat.format(Math.round(meters)) + "m  " + angle2 + "\u00b0", center.x, center.y - labelOffset);
            // This is null when neither speed is positive, and then no time label is drawn.
            String time = formatDistance(meters);
            if (time != null)
                drawLabel(canvas, time, center.x, center.y + labelOffset);
            canvas.restore();
        }

    }


    private void drawLabel(Canvas c, String label, float x, float y) {
        Paint paint = labelPaint;
        Paint stroke = labelOutlinePaint;

        // ascent is negative, so this shift centres the text vertically on y instead of using y as
        // the baseline.
        float textBaselineCorrectionY = -(paint.descent() + paint.ascent()) / 2;
        float textSideOffset = 1f;

        // outline by drawing offset copies behind the text
        for (int i = 1; i <= textSideOffset; i++) {
            // With textSideOffset 1 the loop runs once, drawing four diagonal copies 1 px away
            // that form the outline.
            c.drawText(label, x - i, y + textBaselineCorrectionY - i, stroke);
            c.drawText(label, x - i, y + textBaselineCorrectionY + i, stroke);
            c.drawText(label, x + i, y + textBaselineCorrectionY - i, stroke);
            c.drawText(label, x + i, y + textBaselineCorrectionY + i, stroke);
        }

        c.drawText(label, x, y + textBaselineCorrectionY, paint);
    }



    /**
     * Arrow from (0,0) to (arrowLength,0).
     */
    private Path createArrowPath(final float arrowLength, final float arrowThickness) {
        // A bar of full thickness whose front tapers to a point over a quarter of the thickness
        // and whose rear has a notch of the same depth. It points along +x, the direction
        // PathDashPathEffect ROTATE aligns with the path.
        Path path = new Path();

        path.moveTo(0, -arrowThickness / 2);
        path.lineTo(arrowLength - arrowThickness / 4, -arrowThickness / 2);
        path.lineTo(arrowLength, 0);
        path.lineTo(arrowLength - arrowThickness / 4, arrowThickness / 2);
        path.lineTo(0, arrowThickness / 2);
        path.lineTo(arrowThickness / 4, 0);
        path.close();

        return path;
    }


    /**
     * Draws a plus-shaped cross whose arms are a quarter of the handle size wide, rotated 45° into
     * an X. It is filled with fillColor and outlined with lineColor.
     */
    private Bitmap createMarkerBitmap() {
        final float s = (float) handleSize;
        final float s1 = s * 0.25f;
        Bitmap bitmap = Bitmap.createBitmap((int) s, (int) s, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.rotate(45f, s / 2f, s / 2f);

        Path p = new Path();
        p.moveTo(-s / 2f, -s1 / 2f);
        p.lineTo(-s1 / 2f, -s1 / 2f);
        p.lineTo(-s1 / 2f, -s / 2f);
        p.lineTo(s1 / 2f, -s / 2f);
        p.lineTo(s1 / 2f, -s1 / 2f);
        p.lineTo(s / 2f, -s1 / 2f);
        p.lineTo(s / 2f, s1 / 2f);
        p.lineTo(s1 / 2f, s1 / 2f);
        p.lineTo(s1 / 2f, s / 2f);
        p.lineTo(-s1 / 2f, s / 2f);
        p.lineTo(-s1 / 2f, s1 / 2f);
        p.lineTo(-s / 2f, s1 / 2f);
        p.lineTo(-s / 2f, -s1 / 2f);
        p.close();
        // The cross is built around the origin and moved to the bitmap centre, which is also the
        // pivot of the 45° rotation.
        p.offset(s / 2f, s / 2f);

        Paint paint = new Paint();
        paint.setColor(fillColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        c.drawPath(p, paint);

        paint = new Paint();
        paint.setColor(lineColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        c.drawPath(p, paint);

        return bitmap;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        int eventAction = event.getAction();

        MapView.Projection pj = mapView.getProjection_2();
        Point eventPos = new Point();
        // Converts the touch into the same coordinates as the screen pixels cached on each point,
        // which is what findPointAt compares against.
        pj.fromMapPixels((int)event.getX(), (int)event.getY(), eventPos);
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // The hint is armed only when the touch starts on a point.
                tipPending = findPointAt(eventPos) != null;
                break;

            case MotionEvent.ACTION_MOVE:
                // Dragging only happens after a long press has set pressedPoint, and returning
                // true consumes the move so the map does not pan.
                if (pressedPoint != null) {
                    Rect projected = pj.fromPixelsToProjected(new Rect(eventPos.x, eventPos.y, eventPos.x, eventPos.y));
                    // During a drag only the map pixels change; the geo point is set on release.
                    pressedPoint.setMapPixels(new Point(projected.left, projected.top));
                    updateTotalDistance();
                    mapView.invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (pressedPoint != null) {
                    Rect projected = pj.fromPixelsToProjected(new Rect(eventPos.x, eventPos.y, eventPos.x, eventPos.y));
                    pressedPoint.setMapPixels(new Point(projected.left, projected.top));
                    // The geo point is recomputed from the raw touch position.
                    pressedPoint.setGeoPoint(pj.fromPixels((int) event.getX(), (int) event.getY()));
                    updateTotalDistance();
                    mapView.invalidate();
                    // Releasing ends the drag, and draw stops drawing the pulse once pressedPoint
                    // is null.
                    pressedPoint = null;
                    return true;
                }
                break;
        }

        return false;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, MapView map) {
        // The toast appears at most once per armed press.
        if (tipPending) {
            tipPending = false;
            Toast.makeText(App.getAppContext(), R.string.message_path_tip_long_press, Toast.LENGTH_SHORT).show();
        }
        return false;
    }


    @Override
    public boolean onLongPress(MotionEvent event, MapView mapView) {
        // A long press clears the hint, selects the nearest point in range, and starts its pulse.
        MapView.Projection pj = mapView.getProjection_2();
        Point eventPos = new Point();
        pj.fromMapPixels((int) event.getX(), (int) event.getY(), eventPos);
        tipPending = false;
        PathPoint pathPoint = findPointAt(eventPos);
        if (pathPoint != null) {
            pressedPoint = pathPoint;
            pulseAnimator.start();
            return true;
        }
        return false;
    }


    /**
     * When boxes overlap, the earliest added point wins.
     */
    private PathPoint findPointAt(final Point pt) {
        for (PathPoint pathPoint : points) {
            if (isPointNear(pathPoint, pt))
                return pathPoint;
        }
        return null;
    }


    private boolean isPointNear(final PathPoint pathPoint, final Point pt) {
        if (pathPoint.getScreenPixels() != null) {
            Rect r = new Rect(pathPoint.getScreenPixels().x, pathPoint.getScreenPixels().y, pathPoint.getScreenPixels().x, pathPoint.getScreenPixels().y);
            // The hit box is a square of 2 x handleSize centred on the point. Points with no
            // screen pixels never match.
            r.inset(-handleSize, -handleSize);
            return r.contains(pt.x, pt.y);
        }
        return false;
    }


    /**
     * Lengths are summed over all contours because culling can split the path.
     */
    private float measurePathLength(Path path) {
        float length = 0;
        PathMeasure path2measure = new PathMeasure(path, false);
        do {
            length += path2measure.getLength();
        } while (path2measure.nextContour());

        return length;
    }


    /**
     * Joins the walk and sprint times as "walk | sprint", returns either one alone, or returns
     * null if both are null.
     */
    public String formatDistance(double meters) {
        String w = formatTime(meters, walkSpeed);
        String s = formatTime(meters, sprintSpeed);

        String timeStr = "";
        if (w != null) timeStr += w;
        if (s != null) {
            if (timeStr.length() > 0)
                timeStr += " | ";
            timeStr += s;
        }
        if (timeStr.length() == 0)
            return null;

        return timeStr;
    }


    public String formatTime(double meters, double speed) {
        if (speed <= 0)
            return null;

        // meters / speed is taken as seconds and rounded to the nearest minute. For example, 6000
        // at 1.5 gives 4000 s, then 67 min (4020 s), shown as "1h 7min"; 1000 at 1.5 gives 667 s,
        // shown as "11min".
        long time = Math.round(meters / speed);
        time = Math.round(time / 60.0) * 60;

        final long hours = time / 3600;
        final String h = (hours <= 0) ? "" : (hours + "h ");
        long min2 = time % 3600;
        // min2 is already a multiple of 60, so this division is exact.
        int min = Math.round(min2 / 60f);
        final String s = h + min + "min";
        return s;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Every frame of any of the three animators triggers a redraw, so draw can read the new
        // value.
        mapView.invalidate();
    }

    public void setOnDistanceChangeListener(OnDistanceChangeListener distanceListener) {
        this.distanceListener = distanceListener;
    }

}
