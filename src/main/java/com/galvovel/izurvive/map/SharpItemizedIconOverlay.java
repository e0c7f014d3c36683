/*
 * Icon overlay over OverlayItem markers that changes only how a marker's drawable is placed around
 * its anchor point. Bottom-centre and centre hotspots are handled, and a null hotspot counts as
 * bottom-centre. Any other place leaves the drawable's top-left corner on the anchor.
 */
package com.galvovel.izurvive.map;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

import org.osmdroid.ResourceProxy;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public class SharpItemizedIconOverlay extends ItemizedIconOverlay<OverlayItem>
{
	public SharpItemizedIconOverlay(List<OverlayItem> aList, OnItemGestureListener<OverlayItem> aOnItemGestureListener, ResourceProxy pResourceProxy)
	{
		super(aList, aOnItemGestureListener, pResourceProxy);
	}
	
	// Overrides the method from ItemizedIconOverlay
	@Override
	protected synchronized Drawable boundToHotspot(final Drawable marker, final OverlayItem.HotspotPlace aHotspot)
	{
		Rect bounds = new Rect();
		@SuppressWarnings("deprecation")
		final int markerWidth = marker.getIntrinsicWidth();
		@SuppressWarnings("deprecation")
		final int markerHeight = marker.getIntrinsicHeight();
		// Bounds start at the anchor. For a 20 by 30 marker, bottom-centre shifts them to (-10,
		// -30, 10, 0) and centre shifts them to (-10, -15, 10, 15).
		bounds.set(0, 0, markerWidth, markerHeight);
		
		OverlayItem.HotspotPlace place = aHotspot;
		if (place == null) place = OverlayItem.HotspotPlace.BOTTOM_CENTER;

		if (place == OverlayItem.HotspotPlace.BOTTOM_CENTER)
			bounds.offset(-markerWidth/2, -markerHeight);
		else if (place == OverlayItem.HotspotPlace.CENTER)
			bounds.offset(-markerWidth/2, -markerHeight/2);
		
		// The same marker object is returned with its bounds changed.
		marker.setBounds(bounds);
		return marker;
	}
}
