/*
 * Pager listener whose class id picks what its target is: id 0 treats it as a carousel holder and
 * scrolls that holder's background scroller to follow the pager, any other id forwards page scroll
 * position and offset to a member change listener. Only onPageScrolled does work; the state-change
 * and selection callbacks read the id and return.
 */
package app.store;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import paging.MemberChangeListener;

public final class ShopPageChangeListener implements ViewPager.OnPageChangeListener {
   public final int classId;
   public final Object target;

   public ShopPageChangeListener(int classId, Object target) {
      this.classId = classId;
      this.target = target;
   }

   private final void onEndScroll(int value) {
   }

   private final void onReset(int value) {
   }

   private final void onSettle(int value) {
   }

   private final void onStartScroll(int value) {
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      int type = this.classId;
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int type = this.classId;
      // Only id 0 casts the target to CarouselViewHolder, so any other id must be given a
      // MemberChangeListener or the cast throws.
      if (type != 0) {
         MemberChangeListener listener = (MemberChangeListener)this.target;
         listener.onPageScroll(position, positionOffset);
      } else {
         CarouselViewHolder holder = (CarouselViewHolder)this.target;
         ViewPager pager = (ViewPager)holder.binding.pager;
         PagerAdapter adapter = pager.getAdapter();
         // An adapter-less pager counts as one page; the divisor below is then 0, and float
         // division gives NaN or infinity rather than throwing.
         int count = 1;
         if (adapter != null) {
            count = adapter.getCount();
         }

         // Moves the background image in proportion to the pager's overall scroll progress.
         float progress = (float)(((ViewPager)holder.binding.pager).getWidth() * position + positionOffsetPixels) / Math.max((count - 1) * ((ViewPager)holder.binding.pager).getWidth(), 0);
         ImageView image = (ImageView)holder.binding.backgroundImage;
         // Example: pager width 1000, 3 pages, position 1 and offset 500 give progress 1500 / 2000
         // = 0.75; with an image 1600 wide the scroll is 600 × 0.75 = 450.
         float scrolled = (float)(image.getWidth() - ((ViewPager)holder.binding.pager).getWidth()) * progress;
         // Clamped at 0 so an image narrower than the pager never scrolls to a negative offset.
         float scrollX = Math.max(scrolled, 0.0F);
         HorizontalScrollView scroller = (HorizontalScrollView)holder.binding.backgroundScroller;
         scroller.scrollTo((int)scrollX, 0);
      }

   }

   @Override
   public final void onPageSelected(int position) {
      int type = this.classId;
   }
}
