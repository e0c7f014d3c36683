/*
 * Binds the welcome layout, whose root is a LinearLayout, and exposes only its title and
 * first-line text views. bind still requires six views to be present: the first-line text, the
 * image and text views for lines two and three, and the title. It checks them in that order, stops
 * at the first one missing, and throws with that id's resource name. inflate inflates
 * fragment_boarding_welcome and passes its root to bind.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

public final class FragmentBoardingWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of only two views kept as fields, even though bind checks six.
   */
  @NonNull
  public final TextView boardingWelcomeLine1Tv;

  @NonNull
  public final TextView boardingWelcomeTitleTv;

  private FragmentBoardingWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boardingWelcomeLine1Tv, @NonNull TextView boardingWelcomeTitleTv) {
    this.rootView = rootView;
    this.boardingWelcomeLine1Tv = boardingWelcomeLine1Tv;
    this.boardingWelcomeTitleTv = boardingWelcomeTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_boarding_welcome, parent, false);
    // parent must be non-null when attaching; the root itself, not the parent, goes to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boarding_welcome_line1_tv;
      TextView boardingWelcomeLine1Tv = ViewBindings.findChildViewById(rootView, id);
      if (boardingWelcomeLine1Tv == null) {
        break missingId;
      }

      // The line-two and line-three views are looked up only so their presence can be checked;
      // they are local variables and are not stored in the binding.
      id = R.id.boarding_welcome_line2_iv;
      ImageView boardingWelcomeLine2Iv = ViewBindings.findChildViewById(rootView, id);
      if (boardingWelcomeLine2Iv == null) {
        break missingId;
      }

      id = R.id.boarding_welcome_line2_tv;
      TextView boardingWelcomeLine2Tv = ViewBindings.findChildViewById(rootView, id);
      if (boardingWelcomeLine2Tv == null) {
        break missingId;
      }

      id = R.id.boarding_welcome_line3_iv;
      ImageView boardingWelcomeLine3Iv = ViewBindings.findChildViewById(rootView, id);
      if (boardingWelcomeLine3Iv == null) {
        break missingId;
      }

      id = R.id.boarding_welcome_line3_tv;
      TextView boardingWelcomeLine3Tv = ViewBindings.findChildViewById(rootView, id);
      if (boardingWelcomeLine3Tv == null) {
        break missingId;
      }

      // Example: if the layout has every line view but no boarding_welcome_title_tv, all five
      // earlier checks pass, this lookup returns null, and the error names
      // boarding_welcome_title_tv.
      id = R.id.boarding_welcome_title_tv;
      TextView boardingWelcomeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (boardingWelcomeTitleTv == null) {
        break missingId;
      }

      // The two stored views are passed in the same order as the constructor parameters: line one,
      // then title.
      return new FragmentBoardingWelcomeBinding((LinearLayout) rootView, boardingWelcomeLine1Tv,
          boardingWelcomeTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
