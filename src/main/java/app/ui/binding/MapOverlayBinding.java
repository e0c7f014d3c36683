/*
 * Binds several small overlay layouts that share five view slots, with kind naming the type of the
 * root view. The two general constructors take kind from the caller. The DistanceDisplayView
 * constructor fixes kind 6, and the LinearLayout constructor fixes kind 4. getRoot casts rootView
 * to the type matching kind: CoordinatorLayout for 0 to 2, FrameLayout for 3, LinearLayout for 4,
 * ConstraintLayout for 5, DistanceDisplayView for 6, and LootArticleAttributeView for any other
 * value.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.galvovel.izurvive.ui.map.distance.DistanceDisplayView;
import com.galvovel.izurvive.ui.map.loot.article.LootArticleAttributeView;

public final class MapOverlayBinding implements ViewBinding {
  // Selects the layout type of rootView.
  public final int kind;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View lastView;

  /**
   * May be null; no constructor checks it.
   */
  @Nullable
  public final View subtitleView;

  /**
   * May be null, like subtitleView.
   */
  @Nullable
  public final View titleView;

  /**
   * kind must match the real class of rootView, or getRoot throws.
   */
  public MapOverlayBinding(final ViewGroup rootView, final View firstView, final View lastView,
      final View subtitleView, final View titleView, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.firstView = firstView;
    this.lastView = lastView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * A kind that does not match the root's class throws ClassCastException; for example, a
   * LinearLayout root works with kind 4 but fails with kind 3.
   */
  @Override
  @NonNull
  public final View getRoot() {
    switch (kind) {
      case 0:
        return (CoordinatorLayout) rootView;
      case 1:
        return (CoordinatorLayout) rootView;
      case 2:
        return (CoordinatorLayout) rootView;
      case 3:
        return (FrameLayout) rootView;
      case 4:
        return (LinearLayout) rootView;
      case 5:
        return (ConstraintLayout) rootView;
      case 6:
        return (DistanceDisplayView) rootView;
      default:
        return (LootArticleAttributeView) rootView;
    }
  }

  /**
   * Same fields as the first constructor, but firstView and lastView must be TextViews, and
   * subtitleView comes third here.
   */
  public MapOverlayBinding(final ViewGroup rootView, final TextView firstView,
      final View subtitleView, final TextView lastView, final View titleView, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.firstView = firstView;
    this.subtitleView = subtitleView;
    this.lastView = lastView;
    this.titleView = titleView;
  }

  /**
   * Always kind 6, so getRoot returns the DistanceDisplayView.
   */
  public MapOverlayBinding(final DistanceDisplayView rootView, final ImageButton subtitleView,
      final TextView firstView, final TextView lastView, final TextView titleView) {
    this.kind = 6;
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.firstView = firstView;
    this.lastView = lastView;
    this.titleView = titleView;
  }

  public MapOverlayBinding(final LinearLayout rootView, final ImageView subtitleView,
      final ImageView titleView, final TextView firstView, final TextView lastView) {
    this.kind = 4;
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.firstView = firstView;
    this.lastView = lastView;
  }
}
