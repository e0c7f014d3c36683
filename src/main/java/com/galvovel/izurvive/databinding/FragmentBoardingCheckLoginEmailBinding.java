/*
 * Wraps the inflated check-login-email layout, whose root is a LinearLayout, and keeps direct
 * references to its two text views and its email-app button. Callers get an instance either
 * through inflate, which inflates the layout and passes its root to bind, or through bind alone on
 * a view that is already inflated. bind finds each child by id and builds the binding only when
 * all three are present; otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galvovel.izurvive.R;

public final class FragmentBoardingCheckLoginEmailBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it so the owner can attach or display the whole screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeLoginEmailTv;

  @NonNull
  public final TextView completeLoginTv;

  @NonNull
  public final MaterialButton openEmailAppBtn;

  private FragmentBoardingCheckLoginEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeLoginEmailTv, @NonNull TextView completeLoginTv,
      @NonNull MaterialButton openEmailAppBtn) {
    this.rootView = rootView;
    this.completeLoginEmailTv = completeLoginEmailTv;
    this.completeLoginTv = completeLoginTv;
    this.openEmailAppBtn = openEmailAppBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingCheckLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind expects, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_boarding_check_login_email, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingCheckLoginEmailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view and the later lookups are skipped.
    missingId: {
      id = R.id.complete_login_email_tv;
      TextView completeLoginEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (completeLoginEmailTv == null) {
        break missingId;
      }

      id = R.id.complete_login_tv;
      TextView completeLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (completeLoginTv == null) {
        break missingId;
      }

      id = R.id.open_email_app_btn;
      MaterialButton openEmailAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (openEmailAppBtn == null) {
        break missingId;
      }

      return new FragmentBoardingCheckLoginEmailBinding((LinearLayout) rootView,
          completeLoginEmailTv, completeLoginTv, openEmailAppBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
