/*
 * Binds a layout whose LinearLayout root contains an ImageView and a TextView, exposed as
 * navGameIconIv and navGameTitleTv. inflate creates the tree detached and adds it to parent only
 * when asked. bind then finds both views by id and either builds the binding or throws naming the
 * first id it could not find.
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

public final class NavGameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navGameIconIv;

  @NonNull
  public final TextView navGameTitleTv;

  private NavGameLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView navGameIconIv,
      @NonNull TextView navGameTitleTv) {
    this.rootView = rootView;
    this.navGameIconIv = navGameIconIv;
    this.navGameTitleTv = navGameTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which is what bind expects,
    // rather than parent; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.nav_game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavGameLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, icon then title, so when both views are missing only the
    // icon's id is reported.
    missingId: {
      id = R.id.nav_game_icon_iv;
      ImageView navGameIconIv = ViewBindings.findChildViewById(rootView, id);
      if (navGameIconIv == null) {
        break missingId;
      }

      id = R.id.nav_game_title_tv;
      TextView navGameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navGameTitleTv == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a LinearLayout.
      return new NavGameLayoutBinding((LinearLayout) rootView, navGameIconIv, navGameTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
