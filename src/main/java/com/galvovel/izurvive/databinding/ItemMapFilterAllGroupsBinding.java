/*
 * Wraps an inflated item_map_filter_all_groups row so callers reach its title TextView through a
 * typed field instead of a lookup. Both inflate overloads end in bind, which checks that the title
 * exists and casts the root to LinearLayout before building the object.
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

import com.galvovel.izurvive.R;

/**
 * Binding for item_map_filter_all_groups: the groups section title.
 */
public final class ItemMapFilterAllGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private ItemMapFilterAllGroupsBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapFilterAllGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // container that later adds the row decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapFilterAllGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added afterwards so that root is the row itself, which bind
    // needs; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_map_filter_all_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapFilterAllGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMapFilterAllGroupsBinding((LinearLayout) rootView, title);
    }
    // id still holds the title id here, so the message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
