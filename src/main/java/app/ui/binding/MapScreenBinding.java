/*
 * Binds the views of the main map screen: two drawers, an app bar, a toolbar, tabs with a pager,
 * several frame and linear containers, a filter card, a floating button, the location, loot
 * article and loot display views, an edit bottom bar, an avatar and texts. The constructor takes
 * 23 views in an order that differs from the field declarations, and it only assigns them. getRoot
 * returns the outer drawer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.galvovel.izurvive.ui.map.bottombar.MapEditBottomBar;
import com.galvovel.izurvive.ui.map.filter.MapFilterCardView;
import com.galvovel.izurvive.ui.map.location.LocationDisplayView;
import com.galvovel.izurvive.ui.map.loot.article.LootArticleView;
import com.galvovel.izurvive.ui.map.loot.display.LootDisplayView;

public final class MapScreenBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final MapFilterCardView filterCard;

  /**
   * A second DrawerLayout, separate from rootView; getRoot never returns it.
   */
  @NonNull
  public final DrawerLayout secondaryDrawer;

  @NonNull
  public final LinearLayout leftPanel;
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * One of three FrameLayout fields, with mapContainer and overlayContainer; it is passed tenth,
   * right after secondaryDrawer.
   */
  @NonNull
  public final FrameLayout detailsContainer;

  @NonNull
  public final LocationDisplayView locationDisplay;

  @NonNull
  public final LootArticleView lootArticle;

  @NonNull
  public final LootDisplayView lootDisplay;

  @NonNull
  public final MapEditBottomBar bottomBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FrameLayout overlayContainer;

  /**
   * One of three LinearLayout fields, with leftPanel and footerContainer, so these three cannot be
   * told apart by type in the constructor.
   */
  @NonNull
  public final LinearLayout sheetContainer;

  @NonNull
  public final ShapeableImageView avatarView;

  @NonNull
  public final LinearLayout footerContainer;

  /**
   * footerTitle and footerSubtitle are passed one after the other, just before toolbar.
   */
  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final TextView footerSubtitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView searchText;

  /**
   * Parameter order differs from field order: mapContainer comes second and toolbar last. Several
   * parameters share a type (FrameLayout, LinearLayout, TextView, DrawerLayout), so a swapped
   * argument compiles without error.
   */
  public MapScreenBinding(@NonNull final DrawerLayout rootView,
      @NonNull final FrameLayout mapContainer, @NonNull final AppBarLayout appBarLayout,
      final FrameLayout overlayContainer, @NonNull final MapFilterCardView filterCard,
      @NonNull final FloatingActionButton fab, @NonNull final TextView searchText,
      @NonNull final LinearLayout leftPanel, @NonNull final DrawerLayout secondaryDrawer,
      @NonNull final FrameLayout detailsContainer,
      @NonNull final LocationDisplayView locationDisplay, @NonNull final LootArticleView lootArticle,
      @NonNull final LootDisplayView lootDisplay,
      @NonNull final CoordinatorLayout coordinatorLayout, @NonNull final MapEditBottomBar bottomBar,
      @NonNull final LinearLayout sheetContainer, @NonNull final TabLayout tabLayout,
      @NonNull final ViewPager viewPager, @NonNull final ShapeableImageView avatarView,
      @NonNull final LinearLayout footerContainer, @NonNull final TextView footerTitle,
      @NonNull final TextView footerSubtitle, @NonNull final MaterialToolbar toolbar) {
    // Only assigns the views and looks up nothing, so the caller must supply the right instances.
    this.rootView = rootView;
    this.overlayContainer = overlayContainer;
    this.mapContainer = mapContainer;
    this.appBarLayout = appBarLayout;
    this.filterCard = filterCard;
    this.fab = fab;
    this.searchText = searchText;
    this.leftPanel = leftPanel;
    this.secondaryDrawer = secondaryDrawer;
    this.detailsContainer = detailsContainer;
    this.locationDisplay = locationDisplay;
    this.lootArticle = lootArticle;
    this.lootDisplay = lootDisplay;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomBar = bottomBar;
    this.sheetContainer = sheetContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.avatarView = avatarView;
    this.footerContainer = footerContainer;
    this.footerTitle = footerTitle;
    this.footerSubtitle = footerSubtitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the outer DrawerLayout, not secondaryDrawer or coordinatorLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
