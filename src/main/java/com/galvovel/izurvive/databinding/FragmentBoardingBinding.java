/*
 * Binds the fragment_boarding layout, a RelativeLayout root, to typed fields. The fields cover a
 * horizontally scrolling background, a nested background layout binding, a footer, next, previous
 * and skip buttons, a dots page indicator and a ViewPager2. inflate creates the tree and passes it
 * to bind, which resolves each child by id in a fixed order and throws NullPointerException naming
 * the first missing one. The nested background layout is bound through its own binding class, so
 * views inside it are reached through backgroundLayout.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galvovel.izurvive.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class FragmentBoardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView background;

  /**
   * A binding rather than a view: it wraps the view with id background_layout found under this
   * root.
   */
  @NonNull
  public final LayoutBoardingBackgroundBinding backgroundLayout;

  @NonNull
  public final FrameLayout footerView;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final WormDotsIndicator pageIndicator;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentBoardingBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView background,
      @NonNull LayoutBoardingBackgroundBinding backgroundLayout, @NonNull FrameLayout footerView,
      @NonNull ImageButton nextButton, @NonNull WormDotsIndicator pageIndicator,
      @NonNull ImageButton previousButton, @NonNull Button skipButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundLayout = backgroundLayout;
    this.footerView = footerView;
    this.nextButton = nextButton;
    this.pageIndicator = pageIndicator;
    this.previousButton = previousButton;
    this.skipButton = skipButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; addView follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in this order, with background first and view_pager last. The first one that
    // comes back null decides which id is reported.
    missingId: {
      id = R.id.background;
      HorizontalScrollView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_layout;
      // Looked up as a plain View because its own binding class, not this one, knows its type and
      // children.
      View bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives null.
      LayoutBoardingBackgroundBinding backgroundLayout = LayoutBoardingBackgroundBinding.bind(bgLayout);

      id = R.id.footer_view;
      FrameLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      WormDotsIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.previous_btn;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so another root type would throw ClassCastException.
      return new FragmentBoardingBinding((RelativeLayout) rootView, background, backgroundLayout,
          footerView, nextButton, pageIndicator, previousButton, skipButton, viewPager);
    }
    // Only reached via break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
