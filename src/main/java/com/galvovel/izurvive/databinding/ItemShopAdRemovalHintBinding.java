/*
 * Binds a hint card whose only tracked child is its confirm button. inflate always goes through
 * bind, so every binding it returns holds a non-null button. If the button is absent, bind throws
 * an exception that carries the resource name.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galvovel.izurvive.R;

public final class ItemShopAdRemovalHintBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button okButton;

  private ItemShopAdRemovalHintBinding(@NonNull MaterialCardView rootView, @NonNull Button okButton) {
    this.rootView = rootView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopAdRemovalHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true reaches addView and fails, so callers that attach
    // must supply the container.
    View root = inflater.inflate(R.layout.item_shop_ad_removal_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopAdRemovalHintBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    int id;
    // A missing button breaks out past the return to the throw below, so a binding is never built
    // with a null field.
    missingId: {
      id = R.id.ad_removal_hint_ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root must be the MaterialCardView itself, otherwise the cast throws.
      return new ItemShopAdRemovalHintBinding((MaterialCardView) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
