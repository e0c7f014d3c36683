package app.map.loot;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface IconOverlayItems {
    /**
     * The zoom level allows bounds per zoom, but an implementation may ignore it.
     */
    Rect getBounds(int zoom);

    Drawable getIcon();

    List getItems();
}
