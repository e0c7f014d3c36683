/*
 * Invisible overlay that turns confirmed single taps into geographic points and hands them to a
 * TapDetectorReceiver. onTouchEvent sets the pressed flag on a touch down and clears it on the
 * listed pointer actions. onSingleTapConfirmed reports a tap only while the flag is set.
 */
package com.galvovel.izurvive.map;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class TapDetectorOverlay extends Overlay
{
	private TapDetectorReceiver receiver;
	/**
	 * Stays true after a touch down until one of the listed pointer actions clears it; a plain
	 * lift leaves it set.
	 */
	boolean pressed = false;
	
	/**
	 * Draws nothing, so only the touch callbacks have any effect.
	 */
	@Override
	protected void draw(Canvas parCanvas, MapView parMapView, boolean parShadow)
	{
	}

	public TapDetectorOverlay(Context ctx, TapDetectorReceiver receiver)
	{
		super(ctx);
		this.receiver = receiver;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView)
	{
		if(pressed)
		{
			final MapView.Projection projection = mapView.getProjection_2();
			GeoPoint tapPointGeoPoint = (GeoPoint) projection.fromPixels(event.getX(), event.getY());
			// The receiver's answer decides whether the tap counts as handled.
			return receiver.onTap(tapPointGeoPoint);
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			break;

		// Any second pointer going down or up cancels the tap
		case MotionEvent.ACTION_POINTER_UP:
		case 261:
		case 262:
			pressed = false;
			break;
 
		default:
			break;
		}
		// Only records state; the return value is always the base overlay's.
		return super.onTouchEvent(event, mapView);
	}
}
