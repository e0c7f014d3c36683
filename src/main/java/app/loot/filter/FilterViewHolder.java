/*
 * Abstract base holder for filter rows that just passes the item view to its superclass.
 */
package app.loot.filter;

import android.view.View;

import androidx.recyclerview.widget.e2_2;

public abstract class FilterViewHolder extends e2_2 {
    public FilterViewHolder(View itemView) {
        super(itemView);
    }

}
