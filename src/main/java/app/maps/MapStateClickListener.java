/*
 * A click listener that hands a fixed MapState to the adapter's download callback; the adapter and
 * state are captured when it is built, not looked up on click.
 */
package app.maps;

import android.view.View;

import com.galvovel.izurvive.domain.model.MapState;

public final class MapStateClickListener implements View.OnClickListener {
    public final int variant;
    public final MapsAdapter adapter;
    public final MapState state;

    public MapStateClickListener(MapsAdapter adapter, MapState state, int variant) {
        super();
        this.variant = variant;
        this.adapter = adapter;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        // Every variant value, including 0 and 1, ends in the same download call.
        switch (variant) {
            case 0:
                this.adapter.getDownloadClick().invoke(this.state);
                return;
            default:
                this.adapter.getDownloadClick().invoke(this.state);
                return;
        }
    }
}
