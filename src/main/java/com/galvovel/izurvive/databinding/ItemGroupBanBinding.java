/*
 * Wraps the views of one group ban row, whose root is a ConstraintLayout holding a reason text, an
 * unban button and a username text. inflate creates the row, optionally attaches it and calls
 * bind, which resolves the three children in order and throws on the first missing one. Each
 * instance references the views of a single inflated row.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galvovel.izurvive.R;

public final class ItemGroupBanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final MaterialButton unbanBtn;

  @NonNull
  public final TextView usernameTv;

  private ItemGroupBanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView reasonTv,
      @NonNull MaterialButton unbanBtn, @NonNull TextView usernameTv) {
    this.rootView = rootView;
    this.reasonTv = reasonTv;
    this.unbanBtn = unbanBtn;
    this.usernameTv = usernameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the row's own root; a non-null parent still
    // supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.item_group_ban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBanBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its resource name.
    int id;
    // Lookups run reason_tv, unban_btn, username_tv, and a null breaks out with id left at that
    // child; for example, a row missing only unban_btn reports unban_btn after reason_tv was
    // found.
    missingId: {
      id = R.id.reason_tv;
      TextView reasonTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonTv == null) {
        break missingId;
      }

      id = R.id.unban_btn;
      MaterialButton unbanBtn = ViewBindings.findChildViewById(rootView, id);
      if (unbanBtn == null) {
        break missingId;
      }

      id = R.id.username_tv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three children were found.
      return new ItemGroupBanBinding((ConstraintLayout) rootView, reasonTv, unbanBtn, usernameTv);
    }
    // The message is the fixed prefix followed by the resource name of the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
