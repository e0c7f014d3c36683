/*
 * Binds the layout R.layout.fragment_complete_login to its CoordinatorLayout root and eleven child
 * views: four LinearLayout containers, three buttons, two text views, an image view and a toolbar.
 * inflate creates the tree and hands it to bind. bind looks up the children in alphabetical order
 * of id and builds an instance only when all eleven exist. The first missing child stops the
 * lookups and is reported by name in a NullPointerException.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.galvovel.izurvive.R;

public final class FragmentCompleteLoginBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * All eleven public fields are final, assigned once by the constructor and non-null in any
   * instance that bind returns.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout errorLoggedInContainer;

  @NonNull
  public final TextView errorMessageTv;

  @NonNull
  public final MaterialButton logoutBtn;

  @NonNull
  public final LinearLayout pendingContainer;

  @NonNull
  public final MaterialButton retryLoginBtn;

  @NonNull
  public final LinearLayout successContainer;

  @NonNull
  public final MaterialButton successDoneBtn;

  @NonNull
  public final AppCompatImageView successDoneIv;

  @NonNull
  public final TextView successUsernameTv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Four arguments are LinearLayouts and three are MaterialButtons, so swapping two of the same
   * type still compiles; the order must match the call at the end of bind.
   */
  private FragmentCompleteLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull LinearLayout errorLoggedInContainer,
      @NonNull TextView errorMessageTv, @NonNull MaterialButton logoutBtn,
      @NonNull LinearLayout pendingContainer, @NonNull MaterialButton retryLoginBtn,
      @NonNull LinearLayout successContainer, @NonNull MaterialButton successDoneBtn,
      @NonNull AppCompatImageView successDoneIv, @NonNull TextView successUsernameTv,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorLoggedInContainer = errorLoggedInContainer;
    this.errorMessageTv = errorMessageTv;
    this.logoutBtn = logoutBtn;
    this.pendingContainer = pendingContainer;
    this.retryLoginBtn = retryLoginBtn;
    this.successContainer = successContainer;
    this.successDoneBtn = successDoneBtn;
    this.successDoneIv = successDoneIv;
    this.successUsernameTv = successUsernameTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout parameters for the root; attaching
    // is done separately below, and parent may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_complete_login, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteLoginBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first missing child. For example, with the first three views present but
    // logout_btn absent, id ends as R.id.logout_btn and the seven later lookups are skipped.
    missingId: {
      id = R.id.error_container;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails here with ClassCastException instead of returning null.
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_logged_in_container;
      LinearLayout errorLoggedInContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorLoggedInContainer == null) {
        break missingId;
      }

      id = R.id.error_message_tv;
      TextView errorMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTv == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      MaterialButton logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.pending_container;
      LinearLayout pendingContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingContainer == null) {
        break missingId;
      }

      id = R.id.retry_login_btn;
      MaterialButton retryLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryLoginBtn == null) {
        break missingId;
      }

      id = R.id.success_container;
      LinearLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      id = R.id.success_done_btn;
      MaterialButton successDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (successDoneBtn == null) {
        break missingId;
      }

      id = R.id.success_done_iv;
      AppCompatImageView successDoneIv = ViewBindings.findChildViewById(rootView, id);
      if (successDoneIv == null) {
        break missingId;
      }

      id = R.id.success_username_tv;
      TextView successUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (successUsernameTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless bind was given a CoordinatorLayout.
      return new FragmentCompleteLoginBinding((CoordinatorLayout) rootView, errorContainer,
          errorLoggedInContainer, errorMessageTv, logoutBtn, pendingContainer, retryLoginBtn,
          successContainer, successDoneBtn, successDoneIv, successUsernameTv, toolbar);
    }
    // Only a break reaches this point, and id still holds the failed lookup. A missing message
    // view reports com.galvovel.izurvive:id/error_message_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
