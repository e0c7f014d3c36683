/*
 * Click listener that hands a fixed loot attribute to the delete callback of the view holder it
 * was built with, so each listener instance carries its own holder and attribute pair.
 */
package app.lootlist;

import android.view.View;

import iz.dayzkit.LootArticleAttribute;

public final class ArticleClickListener implements View.OnClickListener {
   public final int classId;
   public final ArticleViewHolder holder;
   public final LootArticleAttribute attribute;

   public ArticleClickListener(ArticleViewHolder holder, LootArticleAttribute attribute, int classId) {
      this.classId = classId;
      this.holder = holder;
      this.attribute = attribute;
   }

   @Override
   public final void onClick(View view) {
      // The class id only selects a branch: cases 0 and 1 and the default for any other id all
      // pass the attribute to onDelete, so the id never changes the outcome.
      switch(this.classId) {
         case 0:
            this.holder.onDelete.invoke(this.attribute);
            break;
         case 1:
            this.holder.onDelete.invoke(this.attribute);
            break;
         default:
            this.holder.onDelete.invoke(this.attribute);
      }

   }
}
