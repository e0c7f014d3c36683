/*
 * Shared RecyclerView holder base for map rows; it only passes the item view on.
 */
package app.maps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MapItemViewHolderBase extends RecyclerView.ViewHolder {
    public MapItemViewHolderBase(View itemView) {
        super(itemView);
    }
}
