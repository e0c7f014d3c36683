/*
 * Draws one marker bitmap centred on a settable geographic location, and draws nothing while the
 * location is null. The marker is rendered into a bitmap once, when the overlay is built. Each
 * draw then projects the location to screen pixels and paints that bitmap.
 */
package com.galvovel.izurvive.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.galvovel.izurvive.activity.App;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class SearchLocationOverlay extends Overlay
{
	/**
	 * Sizes scale with screen density; at density 2 the marker is 60 pixels square and the border
	 * 4 pixels wide.
	 */
	private final static int MARKER_SIZE = (int) (30 * App.density);
	private final static int STROKE_WIDTH = (int) (2 * App.density);
	private Bitmap bitmap;
	protected GeoPoint location;
	/**
	 * Reused by every draw call as the projection target, instead of allocating a new point for
	 * each frame.
	 */
	private final Point screenPoint = new Point();

	public SearchLocationOverlay(Context parContext)
	{
		super(parContext);
		this.bitmap = createMarkerBitmap();
	}

	@Override
	protected void draw(Canvas c, MapView osmv, boolean shadow)
	{
		// Only the non-shadow pass paints, so the marker is drawn once per frame.
		if(shadow || location == null)
			return;
		final MapView.Projection pj = osmv.getProjection_2();
		pj.toPixels(location, screenPoint);
		// Center the bitmap on the position.
		c.drawBitmap(bitmap, screenPoint.x - bitmap.getWidth() / 2.0f, screenPoint.y - bitmap.getHeight() / 2.0f, null);
	}

	public void setLocation(GeoPoint location)
	{
		// Takes effect on the next redraw; null hides the marker.
		this.location = location;
	}
	
	// Draws a red cross with a white border, rotated by 45 degrees.
	private Bitmap createMarkerBitmap() {
		float s = MARKER_SIZE;
		// m is the width of each arm; for a 60-pixel marker that is 15, with the arms reaching the
		// bitmap edges before rotation.
		float m = s/4;
		Bitmap markerBitmap = Bitmap.createBitmap((int)s, (int)s, Bitmap.Config.ARGB_8888);
		final Canvas c = new Canvas(markerBitmap);
		// The canvas is rotated before anything is drawn, so both the fill and the border come out
		// turned about the bitmap centre.
		c.rotate(45, s/2, s/2);

		Path p = new Path();
		// The twelve corners trace a plus sign centred on the origin, and the offset below moves
		// it to the bitmap centre.
		p.moveTo(-s/2, -m/2);
		p.lineTo(-m/2, -m/2);
		p.lineTo(-m/2, -s/2);
		p.lineTo(m/2, -s/2);
		p.lineTo(m/2, -m/2);
		p.lineTo(s/2, -m/2);
		p.lineTo(s/2, m/2);
		p.lineTo(m/2, m/2);
		p.lineTo(m/2, s/2);
		p.lineTo(-m/2, s/2);
		p.lineTo(-m/2, m/2);
		p.lineTo(-s/2, m/2);
		p.lineTo(-s/2, -m/2);
		p.close();
		p.offset(s/2, s/2);
		final Paint paint = new Paint();
		paint.setColor(0xffff0000);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setDither(true);
		c.drawPath(p, paint);
		// The border is stroked along the same path over the fill, so half of the stroke width
		// lies outside the red shape.
		final Paint borderPaint = new Paint();
		borderPaint.setColor(0xffffffff);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(STROKE_WIDTH);
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(true);
		c.drawPath(p, borderPaint);
		return markerBitmap;
	}
}
