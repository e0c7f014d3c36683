/*
 * Concrete shop item holder that adds nothing to the shared base beyond the given view.
 */
package app.store;

import android.view.View;

public final class ShopItemViewHolder extends ShopViewHolderBase {
   public ShopItemViewHolder(View view) {
      super(view);
   }
}
