/*
 * Abstract recycler view holder that ShopItemViewHolder extends, adding nothing but a common
 * supertype over the item view.
 */
package app.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ShopViewHolderBase extends RecyclerView.ViewHolder {
   public ShopViewHolderBase(View view) {
      super(view);
   }
}
