/*
 * Binds the maps layout, a CoordinatorLayout holding a RecyclerView and a view with the id
 * maps_weight_left. bind must receive that CoordinatorLayout root. It resolves both children by id
 * and either returns the binding or throws a NullPointerException naming the missing id. inflate
 * inflates the layout and routes its root through bind.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

public final class FragmentBoardingMapsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Exposed as is; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView mapsRecyclerView;

  @NonNull
  public final View mapsWeightLeft;

  private FragmentBoardingMapsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView mapsRecyclerView, @NonNull View mapsWeightLeft) {
    this.rootView = rootView;
    this.mapsRecyclerView = mapsRecyclerView;
    this.mapsWeightLeft = mapsWeightLeft;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_boarding_maps, parent, false);
    // A non-null parent is required when this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingMapsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id stays maps_recycler_view, and that is the name reported in the
      // error.
      id = R.id.maps_recycler_view;
      RecyclerView mapsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mapsRecyclerView == null) {
        break missingId;
      }

      id = R.id.maps_weight_left;
      View mapsWeightLeft = ViewBindings.findChildViewById(rootView, id);
      if (mapsWeightLeft == null) {
        break missingId;
      }

      // Both children are known to be non-null at this point, which matches the NonNull contract
      // on the fields.
      return new FragmentBoardingMapsBinding((CoordinatorLayout) rootView, mapsRecyclerView,
          mapsWeightLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
