/*
 * Draws every item of an osmdroid icon overlay with the single default marker, centred on the
 * item's screen position. The marker size is multiplied by a static scale shared by all instances
 * and set through setMarkerScale, which maps a 0–100 setting to a factor. Drawing goes through the
 * safe canvas or the unsafe-canvas callback, as the overlay is configured.
 */
package com.galvovel.izurvive.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.safecanvas.ISafeCanvas;

public class ItemizedLootIconOverlay extends ItemizedIconOverlay<OverlayItem> {

    /**
     * Static, so one setMarkerScale call affects every instance.
     */
    private static double markerScale = 1;

    private Rect mDefaultMarkerBounds = new Rect();


    public ItemizedLootIconOverlay(final Context ctx, final List<OverlayItem> pList,
                                    final Drawable pDefaultMarker) {
        super(pList, pDefaultMarker, null, new DefaultResourceProxyImpl(ctx));
        int w = pDefaultMarker.getIntrinsicWidth();
        int h = pDefaultMarker.getIntrinsicHeight();
        mDefaultMarkerBounds.set(0, 0, w, h);
        // bounds centred on the item position
        mDefaultMarkerBounds.offset(-w / 2, -h / 2);
    }


    @Override
    protected void onDrawItem(ISafeCanvas canvas, OverlayItem item,
                              final Point curScreenCoords, final float aMapOrientation) {
        final Drawable marker = mDefaultMarker;

        if ((marker != null) && (mDefaultMarkerBounds != null)) {
            // Bounds are scaled about the centre and truncated toward zero. For example, a 32x32
            // marker at scale 1.6 gives -25..25, so 50 px.
            marker.setBounds((int) (mDefaultMarkerBounds.left * markerScale) + curScreenCoords.x, (int) (mDefaultMarkerBounds.top * markerScale) + curScreenCoords.y,
                    (int) (mDefaultMarkerBounds.right * markerScale) + curScreenCoords.x, (int) (mDefaultMarkerBounds.bottom * markerScale) + curScreenCoords.y);

            // In safe-canvas mode the marker draws on the safe canvas; otherwise it draws on the
            // plain canvas supplied to the callback.
            if (isUsingSafeCanvas()) {
                marker.draw(canvas.getSafeCanvas());
            } else {
                canvas.getUnsafeCanvas(new ISafeCanvas.UnsafeCanvasHandler() {
                    @Override
                    public void onUnsafeCanvas(Canvas c) {
                        marker.draw(c);
                    }
                });
            }
        }
    }


    public static void setMarkerScale(int scale) {
        // A 0–100 setting maps linearly to 0.1–15.1, so 0 gives 0.1 and 10 gives 1.6.
        markerScale = 0.1 + 15.0 * scale / 100.0;
    }

}
