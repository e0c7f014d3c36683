/*
 * Gesture listener for an osmdroid ItemizedIconOverlay, tied to a LootTilesOverlay. Both single
 * tap and long press return false, so neither event is reported as handled.
 */
package app.map.loot;

import org.osmdroid.views.overlay.ItemizedIconOverlay;

public final class IconOverlayGestureListener implements ItemizedIconOverlay.OnItemGestureListener {
    public final LootTilesOverlay owner;

    public IconOverlayGestureListener(LootTilesOverlay lootTilesOverlay) {
        this.owner = lootTilesOverlay;
    }

    @Override
    public boolean onItemSingleTapUp(int index, Object item) {
        return false;
    }

    @Override
    public boolean onItemLongPress(int index, Object item) {
        return false;
    }
}
