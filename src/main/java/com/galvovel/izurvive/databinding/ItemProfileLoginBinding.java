/*
 * Wraps an item_profile_login row whose only child used here is a MaterialButton stored as
 * loginBtn. bind checks for it and casts the root to LinearLayout; the inflate overloads create
 * the row and pass it to bind.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galvovel.izurvive.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of R.layout.item_profile_login. Every child is required, and bind throws if one is absent.
 */
public final class ItemProfileLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton loginBtn;

  private ItemProfileLoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton loginBtn) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no LayoutParams come from the row's layout_ attributes and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the returned view as the row that bind expects.
    View root = inflater.inflate(R.layout.item_profile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileLoginBinding bind(@NonNull View rootView) {
    // With one required child, the only way to reach the exception is a missing login_btn, and the
    // message names it.
    int id;
    missingId: {
      id = R.id.login_btn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // A view found under login_btn that is not a MaterialButton fails the cast on assignment
      // above, before this line.
      return new ItemProfileLoginBinding((LinearLayout) rootView, loginBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
