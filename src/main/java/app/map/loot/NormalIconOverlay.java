/*
 * Supplies one icon, its centred bounds and a list of projected points, so that each point can be
 * drawn with the same drawable. The bounds are computed once in the constructor from the
 * drawable's intrinsic size times the scale. Every zoom level then receives that same rectangle.
 */
package app.map.loot;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class NormalIconOverlay implements IconOverlayItems {
    public final float baseIconScale;
    public final Rect bounds;
    public final Drawable drawable;
    public final ArrayList projectedPoints;

    public NormalIconOverlay(Drawable drawable, float baseIconScale, ArrayList projectedPoints) {
        this.drawable = drawable;
        this.baseIconScale = baseIconScale;
        this.projectedPoints = projectedPoints;
        // The casts truncate toward zero. For example, a 48x32 icon at scale 1.5 gives 72x48, and
        // at 0.7 it gives 33x22.
        int width = (int) (drawable.getIntrinsicWidth() * baseIconScale);
        int height = (int) (drawable.getIntrinsicHeight() * baseIconScale);
        Rect rect = new Rect(0, 0, width, height);
        this.bounds = rect;
        // Moves the rect so that its centre lies on the origin: 72x48 becomes (-36,-24) to
        // (36,24). With an odd width such as 25 the half is 12, giving -12 to 13.
        rect.offset(-(width / 2), -(height / 2));
    }

    @Override // app.map.loot.IconOverlayItems
    public final Rect getBounds(int zoom) {
        return this.bounds;
    }

    @Override // app.map.loot.IconOverlayItems
    public final Drawable getIcon() {
        return this.drawable;
    }

    @Override // app.map.loot.IconOverlayItems
    public final List getItems() {
        return this.projectedPoints;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NormalIconOverlay) && this.drawable.equals(((NormalIconOverlay) obj).drawable) && Float.compare(this.baseIconScale, ((NormalIconOverlay) obj).baseIconScale) == 0 && this.projectedPoints.equals(((NormalIconOverlay) obj).projectedPoints);
        }
        return true;
    }

    public final int hashCode() {
        return this.projectedPoints.hashCode() + ((Float.floatToIntBits(this.baseIconScale) + (this.drawable.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "NormalIconOverlayForTile(drawable=" + this.drawable + ", baseIconScale=" + this.baseIconScale + ", projectedPoints=" + this.projectedPoints + ")";
    }
}
