/*
 * Concrete holder that passes its view to the imported markers BaseViewHolder, not to this
 * package's class of that name.
 */
package app.boarding;

import android.view.View;
import app.ui.markers.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View v) {
        super(v);
    }
}
