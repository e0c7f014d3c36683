/*
 * Binds the layout R.layout.fragment_complete_email_change to a CoordinatorLayout root and seven
 * typed child views held in final fields. inflate builds the view tree and passes it to bind. bind
 * looks every child up by id in a fixed order and calls the private constructor only after all
 * seven are found. A missing child ends bind with a NullPointerException naming its id, so bind
 * never returns a half-filled instance.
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

public final class FragmentCompleteEmailChangeBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the declared return type from View to CoordinatorLayout so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like the six fields after it, set once by the constructor from a lookup that bind has already
   * checked, so it is never null in a built instance.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorLoginRequiredTv;

  @NonNull
  public final LinearLayout pendingContainer;

  @NonNull
  public final LinearLayout successContainer;

  @NonNull
  public final MaterialButton successDoneBtn;

  @NonNull
  public final AppCompatImageView successDoneIv;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentCompleteEmailChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull TextView errorLoginRequiredTv,
      @NonNull LinearLayout pendingContainer, @NonNull LinearLayout successContainer,
      @NonNull MaterialButton successDoneBtn, @NonNull AppCompatImageView successDoneIv,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorLoginRequiredTv = errorLoginRequiredTv;
    this.pendingContainer = pendingContainer;
    this.successContainer = successContainer;
    this.successDoneBtn = successDoneBtn;
    this.successDoneIv = successDoneIv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteEmailChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the inflater take layout parameters
    // from parent; parent may be null here.
    View root = inflater.inflate(R.layout.fragment_complete_email_change, parent, false);
    // When true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteEmailChangeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return. If pending_container is
    // missing, id is left at R.id.pending_container and the lookups for the three success views
    // and the toolbar never run.
    missingId: {
      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_login_required_tv;
      TextView errorLoginRequiredTv = ViewBindings.findChildViewById(rootView, id);
      if (errorLoginRequiredTv == null) {
        break missingId;
      }

      id = R.id.pending_container;
      LinearLayout pendingContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingContainer == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a CoordinatorLayout.
      return new FragmentCompleteEmailChangeBinding((CoordinatorLayout) rootView, errorContainer,
          errorLoginRequiredTv, pendingContainer, successContainer, successDoneBtn, successDoneIv,
          toolbar);
    }
    // Reached only by a break, with id still naming the view not found; a missing toolbar reports
    // com.galvovel.izurvive:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
