/*
 * Binds the fragment_map_filter layout, a RelativeLayout root holding one required RecyclerView,
 * to typed fields. inflate creates the tree and calls bind. bind returns the binding only if
 * filter_rv is present and throws a NullPointerException naming it otherwise.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

public final class FragmentMapFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView filterRv;

  private FragmentMapFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView filterRv) {
    this.rootView = rootView;
    this.filterRv = filterRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a requested attachment is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapFilterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    missingId: {
      id = R.id.filter_rv;
      // This is the single lookup, so filter_rv is the only id this method can ever report.
      RecyclerView filterRv = ViewBindings.findChildViewById(rootView, id);
      if (filterRv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after the lookup
      // succeeded.
      return new FragmentMapFilterBinding((RelativeLayout) rootView, filterRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
