package app.map.loot;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface IconOverlayItems {
    /**
     * The index allows bounds per item, but an implementation may ignore it.
     */
    Rect getBounds(int i);

    Drawable getIcon();

    List getItems();
}
