/*
 * A load target that shows a loaded image in a map item's image view and empties that view when
 * the load is cleared.
 */
package app.maps;

import android.graphics.drawable.Drawable;

import app.ui.binding.MapItemBinding;
import target.LoadTarget;

public final class ImageLoadTarget extends LoadTarget {
    public final MapItemBinding binding;

    public ImageLoadTarget(MapItemBinding binding) {
        super();
        this.binding = binding;
    }

    @Override
    public final void onResourceReady(Object obj) {
        // The loaded resource is cast to Drawable, so a load of any other type throws
        // ClassCastException here.
        Drawable drawable = (Drawable) obj;
        this.binding.image.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadCleared(Drawable errorDrawable) {
        MapItemBinding mapItemBinding = this.binding;
        // The view is set to null, not to the passed drawable, so it is left empty.
        mapItemBinding.image.setImageDrawable(null);
    }
}
