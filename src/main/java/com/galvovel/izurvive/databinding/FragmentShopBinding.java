/*
 * Wraps the views of the shop layout, whose root is a LinearLayout, holding the packs list and the
 * toolbar. inflate creates the layout, optionally attaches it to the parent and passes the root to
 * bind, which finds both children or throws naming the first missing one.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galvovel.izurvive.R;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView shopPacksRv;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentShopBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView shopPacksRv,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.shopPacksRv = shopPacksRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching through the inflater would return
    // the parent, not this layout's root.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its resource name.
    int id;
    // shop_packs_rv is checked before toolbar, so if both are absent the message names
    // shop_packs_rv.
    missingId: {
      id = R.id.shop_packs_rv;
      RecyclerView shopPacksRv = ViewBindings.findChildViewById(rootView, id);
      if (shopPacksRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children were found.
      return new FragmentShopBinding((LinearLayout) rootView, shopPacksRv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
