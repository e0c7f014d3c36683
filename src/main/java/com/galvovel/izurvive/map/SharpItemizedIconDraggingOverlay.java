/*
 * Lets the user move annotation markers by long-pressing one and dragging it, on top of the marker
 * list and hotspot placement of SharpItemizedIconOverlay. A touch down records which marker, if
 * any, lies under the finger. A later long press on that marker lifts it from the list and shows a
 * floating ImageView copy, which move events slide until the finger lifts. On lift, the annotation
 * takes the new coordinate, is saved through AnnotationManagement and is re-added as a new item,
 * with annotation interaction disabled for the whole drag.
 */
package com.galvovel.izurvive.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.activity.App;
import com.galvovel.izurvive.data.AnnotationManagement;
import com.galvovel.izurvive.model.Annotation;

import java.util.Iterator;
import java.util.List;

import org.osmdroid.ResourceProxy;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public class SharpItemizedIconDraggingOverlay<Item> extends SharpItemizedIconOverlay
{
	/**
	 * Set on touch down when the finger hits a marker. Cleared by the next down, a cancel or
	 * multi-touch, or the lift that ends a drag.
	 */
	private AnnotationOverlayItem draggedItem;
	private float offsetX, offsetY;
	/**
	 * Whether the last touch down hit a marker; tap callbacks reach the base overlay only when it
	 * is true.
	 */
	private boolean itemTouched;
	private Point downPoint;
	public ImageView dragImage;
	private int dragHeight;
	private int halfDragWidth;

	/**
	 * True only between an accepted long press and the lift or cancel that follows; move and up
	 * events are handled here only while it is set.
	 */
	private boolean dragging;
	private AnnotationManagement annotationManagement;

	public SharpItemizedIconDraggingOverlay(List<OverlayItem> items, ItemizedIconOverlay.OnItemGestureListener<OverlayItem> listener, ResourceProxy resourceProxy, AnnotationManagement annotationManagement, ImageView dragImage)
	{
		super(items, listener, resourceProxy);
		dragging = false;
		itemTouched = false;
		this.annotationManagement = annotationManagement;
		this.dragImage = dragImage;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView)
	{
		final int action = event.getAction();
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		boolean result = false;
		final MapView.Projection pj = mapView.getProjection_2();
		final Point eventPointInPixel = new Point(0, 0);
		final Point eventPointInMap = new Point(0, 0);

		// Multi-touch or a cancel puts back any lifted item, drops any picked item and leaves the
		// gesture to the base overlay.
		if(event.getPointerCount() > 1 || action == MotionEvent.ACTION_CANCEL)
		{
			// The lifted item is put back unchanged, because its coordinate is only updated on a
			// normal lift.
			if(dragging && draggedItem != null)
			{
				mItemList.add(draggedItem);
				populate();
				mapView.invalidate();
				dragImage.setVisibility(View.GONE);
				annotationManagement.setInteractionEnabled(true);
			}
			itemTouched = false;
			draggedItem = null;
			dragging = false;
			result = super.onTouchEvent(event, mapView);
		}
		else
		{
			if(action == MotionEvent.ACTION_DOWN)
			{
				result = false;
				itemTouched = false;
				draggedItem = null;
				// Scans items in list order and takes the first one whose hit area contains the
				// touch.
				final Iterator<OverlayItem> i = mItemList.iterator();
				while(i.hasNext())
				{
					final OverlayItem item = i.next();
					pj.fromMapPixels(x, y, eventPointInMap);
					pj.toPixels(item.getPoint(), eventPointInPixel);

					// The hit area matches a bottom-centre hotspot, excluding its right and bottom
					// edges. For a 20 by 30 item it spans x -10 to 10 and y -30 to 0 around the
					// anchor, so a touch 5 pixels right of and 10 above the anchor, at (5, -10),
					// hits.
					Rect hitRect = new Rect(-item.getWidth() / 2, -item.getHeight(), item.getWidth() / 2, 0);
					if(hitRect.contains(eventPointInMap.x - eventPointInPixel.x, eventPointInMap.y - eventPointInPixel.y))
					{
						itemTouched = true;
						draggedItem = (AnnotationOverlayItem) item;
						result = false;
						offsetX = 0;
						offsetY = 0;
						// Sets the offset for the position to drag
						offsetX = eventPointInMap.x - eventPointInPixel.x;
						offsetY = eventPointInMap.y - eventPointInPixel.y;
						// Kept for onLongPress, which first places the floating image at this
						// position.
						downPoint = new Point(x, y);
						dragging = false;
						break;
					}
				}
			}
			else if(action == MotionEvent.ACTION_MOVE && (draggedItem != null) && dragging)
			{
				// Returning true keeps the move from being passed to the base overlay.
				result = true;
				dragImage.setVisibility(View.VISIBLE);
				// The same 45-pixel upward shift is used for long-press placement and for the drop
				// point, so the marker lands where the image's bottom-centre was shown.
				moveDragImage(x, y-45);

			}
			else if(action == MotionEvent.ACTION_UP && (draggedItem != null) && dragging)
			{
				result = true;
				dragImage.setVisibility(View.GONE);


				// Create and add the new dragged item
				GeoPoint newGeoPoint = (GeoPoint) pj.fromPixels(x, y-45);
				// The annotation object itself is changed and wrapped in a fresh item, because the
				// old item was removed from the list at long press.
				Annotation updatedAnnotation = draggedItem.getAnnotation();
				updatedAnnotation.setCoordinate(newGeoPoint);
				AnnotationOverlayItem newItem = new AnnotationOverlayItem(updatedAnnotation);
				annotationManagement.updateAnnotation(updatedAnnotation);

				mItemList.add(newItem);

				populate();
				mapView.invalidate();

				draggedItem = null;
				result = true;

				// Convert local drag position to map coordinate
				pj.fromMapPixels(x, y - 45, eventPointInMap);
				dragging = false;

				// Re-enables the annotation interaction that onLongPress disabled.
				annotationManagement.setInteractionEnabled(true);

			}

			// Events not consumed above, including every touch down, go on to the base overlay.
			if(!result)
				result = super.onTouchEvent(event, mapView);

		}
		return result;
	}

	/**
	 * Offsets the image so its bottom-centre sits at (x, y). It relies on halfDragWidth and
	 * dragHeight being set in onLongPress, and the cast requires the image's layout parameters to
	 * be CoordinatorLayout ones.
	 */
	private void moveDragImage(int x, int y) {
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dragImage.getLayoutParams();
		layoutParams.setMargins(x - halfDragWidth, y - dragHeight, 0, 0);

		dragImage.setLayoutParams(layoutParams);
	}

	@Override
	public boolean onLongPress(final MotionEvent event, final MapView mapView)
	{
		// Returns true whenever a marker was touched, even if the drag is refused for missing
		// rights or for being offline. The long press goes to the base overlay only when no marker
		// was hit.
		boolean result = true;
		if(draggedItem == null)
		{
			result = super.onLongPress(event, mapView);
		}
		else if(!draggedItem.getAnnotation().userHasRights())
		{
			Toast.makeText(App.getContext(), App.getContext().getString(R.string.message_marker_drag_no_permission), Toast.LENGTH_SHORT).show();
		}
		else if(App.checkOnline(App.getContext().getString(R.string.message_internet_offline_marker_drag)))
		{
			// The item leaves the list so only the floating image shows during the drag; the image
			// takes the item's rendered bitmap, and its size drives placement.
			mItemList.remove(draggedItem);
			populate();
			mapView.invalidate();
			dragImage.setImageBitmap(draggedItem.getRenderedBitmap());
			halfDragWidth = dragImage.getDrawable().getIntrinsicWidth() / 2;
			dragHeight = dragImage.getDrawable().getIntrinsicHeight();
			moveDragImage(downPoint.x, downPoint.y - 45);
			dragImage.setVisibility(View.VISIBLE);
			dragging = true;
			annotationManagement.setInteractionEnabled(false);

		}
		return result;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent event, final MapView mapView)
	{
		// Taps reach the base overlay only when the preceding touch down hit a marker; otherwise
		// they are reported as unhandled.
		return itemTouched && super.onSingleTapConfirmed(event, mapView);
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent event, final MapView mapView)
	{
		return itemTouched && super.onSingleTapUp(event, mapView);
	}


	/**
	 * Compares the given annotation by equals against each AnnotationOverlayItem's annotation,
	 * skips other item types and removes the first match.
	 */
	public void removeAnnotation(Annotation annotation) {
		AnnotationOverlayItem item = null;
		for(OverlayItem currentItem : mItemList)
		{
			if(!(currentItem instanceof AnnotationOverlayItem))
				continue;
			AnnotationOverlayItem annotationOverlayItem = (AnnotationOverlayItem) currentItem;
			if(annotation.equals(annotationOverlayItem.getAnnotation()))
			{
				item = annotationOverlayItem;
				break;
			}
		}
		this.removeItem(item);
	}
}
