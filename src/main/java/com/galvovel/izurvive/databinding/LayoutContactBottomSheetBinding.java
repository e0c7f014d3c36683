/*
 * Binds a bottom sheet made of a LinearLayout that holds two container rows. inflate produces the
 * tree and passes it to bind. bind finds both containers by id and returns a binding over them, or
 * throws with the name of the first one it cannot find.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

/** Contact sheet with Discord and e-mail containers. */
public final class LayoutContactBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discordContainer;

  @NonNull
  public final LinearLayout emailContainer;

  private LayoutContactBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discordContainer, @NonNull LinearLayout emailContainer) {
    this.rootView = rootView;
    this.discordContainer = discordContainer;
    this.emailContainer = emailContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which suits a view that will be handed to a sheet
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when attachToParent is true, the parent is added to
    // explicitly and so must not be null.
    View root = inflater.inflate(R.layout.layout_contact_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactBottomSheetBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    int id;
    // The containers are checked in order, discord first. A break skips the return, so the throw
    // only runs when a lookup failed.
    missingId: {
      id = R.id.contact_discord_container;
      LinearLayout discordContainer = ViewBindings.findChildViewById(rootView, id);
      if (discordContainer == null) {
        break missingId;
      }

      id = R.id.contact_email_container;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; another root type throws ClassCastException.
      return new LayoutContactBottomSheetBinding((LinearLayout) rootView, discordContainer,
          emailContainer);
    }
    // id still holds the id of the lookup that failed, so the message names that container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
