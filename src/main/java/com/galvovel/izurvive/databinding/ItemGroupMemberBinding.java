/*
 * Inflates item_group_member or wraps an inflated root, then finds its username text, role text
 * and more icon by id, in that order. The three-argument inflate inflates detached, optionally
 * attaches the root to the parent, and hands it to bind.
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
 * Holds the views of R.layout.item_group_member. Every child is required, and bind throws if one is absent.
 */
public final class ItemGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView usernameTv;

  @NonNull
  public final TextView roleTv;

  @NonNull
  public final ImageView moreIv;

  private ItemGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView usernameTv, @NonNull TextView roleTv, @NonNull ImageView moreIv) {
    this.rootView = rootView;
    this.usernameTv = usernameTv;
    this.roleTv = roleTv;
    this.moreIv = moreIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still applies the parent's layout params to the root
    // without attaching it.
    View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block, and id still holds that child's id for the message
    // below.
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

      id = R.id.more_iv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      // Reached only when all three children exist; the cast needs the root to be a LinearLayout.
      return new ItemGroupMemberBinding((LinearLayout) rootView, usernameTv, roleTv, moreIv);
    }
    // The message carries the full resource name, such as package:id/role_tv when only role_tv is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
