/*
 * Binds the check-login-email layout: a CoordinatorLayout root with text views about completing
 * login, an email-app button and a toolbar. bind requires five views: the email text, the
 * not-opening-app text, the complete-login text, the button and the toolbar. It checks them in
 * that order and throws at the first one that is absent. inflate inflates
 * fragment_check_login_email and passes its root to bind. The binding exposes four of those views
 * as fields.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.galvovel.izurvive.R;

public final class FragmentCheckLoginEmailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Shares the complete_login_email_tv id with the boarding check-login-email layout; the two
   * bindings resolve it only within their own roots.
   */
  @NonNull
  public final TextView completeLoginEmailTv;

  @NonNull
  public final TextView completeLoginNotOpeningAppTv;

  @NonNull
  public final MaterialButton openEmailAppBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentCheckLoginEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView completeLoginEmailTv, @NonNull TextView completeLoginNotOpeningAppTv,
      @NonNull TextView completeLoginTv,
      @NonNull MaterialButton openEmailAppBtn, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.completeLoginEmailTv = completeLoginEmailTv;
    this.completeLoginNotOpeningAppTv = completeLoginNotOpeningAppTv;
    this.openEmailAppBtn = openEmailAppBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check_login_email, parent, false);
    // A non-null parent is needed when attaching, and the view is added after inflation so that
    // bind sees the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckLoginEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.complete_login_email_tv;
      TextView completeLoginEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (completeLoginEmailTv == null) {
        break missingId;
      }

      id = R.id.complete_login_not_opening_app_tv;
      TextView completeLoginNotOpeningAppTv = ViewBindings.findChildViewById(rootView, id);
      if (completeLoginNotOpeningAppTv == null) {
        break missingId;
      }

      // complete_login_tv must exist for bind to succeed, although this binding has no field that
      // holds it.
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

      // The toolbar is the last lookup, so a missing toolbar is reported only after all four
      // earlier views were found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Example: a layout with every view except complete_login_not_opening_app_tv never reaches
      // this line; bind throws right after the second lookup and names that id.
      return new FragmentCheckLoginEmailBinding((CoordinatorLayout) rootView, completeLoginEmailTv,
          completeLoginNotOpeningAppTv, completeLoginTv, openEmailAppBtn, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
