/*
 * Click listener that fires one of a carousel holder's two actions, chosen by class id.
 */
package app.store;

import android.view.View;

public final class ShopClickListener implements View.OnClickListener {
   public final int classId;
   public final CarouselViewHolder holder;

   public ShopClickListener(CarouselViewHolder holder, int classId) {
      this.classId = classId;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // Id 0 calls the primary action and any other id the secondary one.
      switch(this.classId) {
         case 0:
            this.holder.onPrimaryAction.invoke();
            break;
         default:
            this.holder.onSecondaryAction.invoke();
      }

   }
}
