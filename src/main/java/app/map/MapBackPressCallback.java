/*
 * Back-press handler for MapFragment whose kind picks the action. Kind 0 hides the search
 * keyboard, and any other kind forwards the press to the map view model.
 */
package app.map;

import androidx.activity.OnBackPressedCallback;
import com.galvovel.izurvive.ui.map.MapFragment;

public final class MapBackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final MapFragment fragment;

    public MapBackPressCallback(MapFragment mapFragment, int i) {
        // Starts disabled, so no back press reaches it until it is enabled.
        super(false);
        this.kind = i;
        this.fragment = mapFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0:
                this.fragment.hideSearchKeyboard();
                return;
            default:
                this.fragment.getMapViewModel().onBackPressed();
                return;
        }
    }
}
