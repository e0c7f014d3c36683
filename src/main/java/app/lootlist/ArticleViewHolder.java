/*
 * Recycler view holder for a loot detail row that keeps the row binding plus open and delete
 * callbacks that click listeners call.
 */
package app.lootlist;

import androidx.recyclerview.widget.RecyclerView;

import app.boarding.ClickListener;
import app.ui.binding.LootDetailBinding;

public final class ArticleViewHolder extends RecyclerView.ViewHolder {
   public final LootDetailBinding binding;
   public final LootArticleClickHandler onDelete;
   public final LootArticleClickHandler onOpen;

   public ArticleViewHolder(LootDetailBinding binding, LootArticleClickHandler onOpen, LootArticleClickHandler onDelete) {
      super(binding.root);
      this.binding = binding;
      this.onOpen = onOpen;
      this.onDelete = onDelete;
      // The listener is built once in the constructor with id 5 and this holder, so rebinding the
      // holder to new data does not attach a new listener.
      binding.actionView.setOnClickListener(new ClickListener(5, this));
   }
}
