/*
 * Handles clicks on a map row, with variant choosing the action: 0 opens an available map or shows
 * a snackbar for maps that are still downloading or not downloaded, 1 downloads, 2 updates, and
 * any other value deletes. Every branch reads the row's MapStatePair from the adapter's current
 * list at click time and passes its first MapState to an adapter callback.
 */
package app.maps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.ResourceUtilsKt;
import com.google.android.material.snackbar.Snackbar;

import kotlin.NoWhenBranchMatchedException;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.domain.model.MapState;
import com.galvovel.izurvive.domain.model.MapStatus;

public final class MapItemClickListener implements View.OnClickListener {
    public final int variant;
    public final MapsAdapter adapter;
    public final AdViewHolder holder;

    public MapItemClickListener(MapsAdapter adapter, AdViewHolder holder, int variant) {
        super();
        this.variant = variant;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Object item;
        MapState state;
        MapStatus status;
        // A holder that is being removed or is not yet bound reports NO_POSITION; returning here
        // keeps -1 from being used as a list index.
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        switch (variant) {
            case 0:
                // The position is read at click time, so the click acts on the item now bound
                // there, which must be a MapStatePair.
                item = this.adapter.getCurrentList().get(this.holder.getBindingAdapterPosition());
                state = ((MapStatePair) item).getMapState1();
                status = state.getStatus();
                if (status instanceof MapStatus.Available) {
                    this.adapter.getSelectAndOpenClick().invoke(state);
                } else if (status instanceof MapStatus.InProgress) {
                    // A short snackbar names the map that is still in progress and offers no
                    // action.
                    View itemView = this.holder.itemView;
                    String string = itemView.getContext().getString(R.string.map_still_downloading_message, state.getMap().getName());
                    Snackbar.make(itemView, string, Snackbar.LENGTH_SHORT).show();
                } else {
                    // Only the three MapStatus subtypes are handled; any other subtype throws
                    // NoWhenBranchMatchedException.
                    if (!(status instanceof MapStatus.NotAvailable)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    // The not-downloaded message fills in the map name and the localized name of
                    // its topography type, and it stays up longer.
                    Snackbar notice = Snackbar.make(this.holder.itemView, this.holder.itemView.getContext().getString(R.string.map_not_downloaded_message, state.getMap().getName(), this.holder.itemView.getContext().getString(ResourceUtilsKt.getTopographyTypeName(state.getMap().getType()))), Snackbar.LENGTH_LONG);
                    // Variant 1 of MapStateClickListener sends this state to the download
                    // callback, so the snackbar action starts the download.
                    MapStateClickListener listener = new MapStateClickListener(this.adapter, state, 1);
                    notice.setAction(notice.getContext().getText(R.string.download), listener);
                    notice.show();
                }
                break;
            case 1:
                adapter.getDownloadClick().invoke(((MapStatePair) adapter.getCurrentList().get(holder.getBindingAdapterPosition())).getMapState1());
                break;
            case 2:
                adapter.getUpdateClick().invoke(((MapStatePair) adapter.getCurrentList().get(holder.getBindingAdapterPosition())).getMapState1());
                break;
            default:
                // default covers every variant other than 0, 1 and 2, not only 3.
                adapter.getDeleteClick().invoke(((MapStatePair) adapter.getCurrentList().get(holder.getBindingAdapterPosition())).getMapState1());
        }

    }
}
