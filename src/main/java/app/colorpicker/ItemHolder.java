/*
 * Holds one row's binding for a RecyclerView list, plus a selected flag that this class never sets
 * itself; clicks on the binding's titleView go to a ClickDispatcher built with selector 1, the
 * callback and this holder.
 */
package app.colorpicker;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MapOverlayBinding;
import callback.ItemPositionCallback;
import app.map.ClickDispatcher;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final MapOverlayBinding binding;
    public boolean selected;

    public ItemHolder(MapOverlayBinding mapOverlayBinding, ItemPositionCallback callback) {
        // binding.root must be a FrameLayout, or this cast throws ClassCastException before the
        // holder exists.
        super((FrameLayout) mapOverlayBinding.root);
        this.binding = mapOverlayBinding;
        FrameLayout frameLayout = (FrameLayout) mapOverlayBinding.titleView;
        frameLayout.setOnClickListener(new ClickDispatcher(1, callback, this));
    }
}
