/*
 * Wraps an item_profile_group row: three TextViews for a group's color, name and role, and a share
 * ImageView. bind looks them up in that order and stops at the first missing one, naming it in a
 * NullPointerException. Both inflate overloads inflate the layout detached and pass the result to
 * bind.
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

/**
 * Holds the views of R.layout.item_profile_group. Every child is required, and bind throws if one is absent.
 */
public final class ItemProfileGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * groupColor is a TextView, not a plain View; a layout that swaps it for another type fails in
   * bind with ClassCastException.
   */
  @NonNull
  public final TextView groupColor;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupRole;

  @NonNull
  public final ImageView shareIv;

  private ItemProfileGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupColor, @NonNull TextView groupName, @NonNull TextView groupRole, @NonNull ImageView shareIv) {
    this.rootView = rootView;
    this.groupColor = groupColor;
    this.groupName = groupName;
    this.groupRole = groupRole;
    this.shareIv = shareIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the row's layout_ attributes produce no LayoutParams until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the row because attach is false here; addView runs only on request, and with a
    // null parent it throws.
    View root = inflater.inflate(R.layout.item_profile_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileGroupBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when control leaves the block, the thrown message names the
    // view that was missing, e.g. group_role when both it and share_iv are absent.
    int id;
    missingId: {
      id = R.id.group_color;
      TextView groupColor = ViewBindings.findChildViewById(rootView, id);
      if (groupColor == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_role;
      TextView groupRole = ViewBindings.findChildViewById(rootView, id);
      if (groupRole == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must also be a LinearLayout or the
      // cast throws.
      return new ItemProfileGroupBinding((LinearLayout) rootView, groupColor, groupName, groupRole, shareIv);
    }
    // Resources.NotFoundException is thrown instead if id is not a resource known to this view's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
