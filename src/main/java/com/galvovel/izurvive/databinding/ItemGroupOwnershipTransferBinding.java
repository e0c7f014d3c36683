/*
 * Inflates item_group_ownership_transfer or wraps an inflated root, then finds its username text,
 * role text and selection radio button by id. It uses the same username_tv and role_tv ids as the
 * member row, with a RadioButton in place of the more icon.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galvovel.izurvive.R;

/**
 * Holds the views of R.layout.item_group_ownership_transfer. Every child is required, and bind throws if one is absent.
 */
public final class ItemGroupOwnershipTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView usernameTv;

  @NonNull
  public final TextView roleTv;

  @NonNull
  public final RadioButton selectionRb;

  private ItemGroupOwnershipTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView usernameTv, @NonNull TextView roleTv, @NonNull RadioButton selectionRb) {
    this.rootView = rootView;
    this.usernameTv = usernameTv;
    this.roleTv = roleTv;
    this.selectionRb = selectionRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupOwnershipTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupOwnershipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind always gets the row's own root.
    View root = inflater.inflate(R.layout.item_group_ownership_transfer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupOwnershipTransferBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run username, role, selection; the first missing one ends the block with id set to
    // it. For example, with both selection_rb and role_tv absent, role_tv is reported.
    missingId: {
      id = R.id.username_tv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      id = R.id.role_tv;
      TextView roleTv = ViewBindings.findChildViewById(rootView, id);
      if (roleTv == null) {
        break missingId;
      }

      id = R.id.selection_rb;
      RadioButton selectionRb = ViewBindings.findChildViewById(rootView, id);
      if (selectionRb == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ItemGroupOwnershipTransferBinding((LinearLayout) rootView, usernameTv, roleTv, selectionRb);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
