/*
 * Binds a ScrollView that holds an actions row and three buttons: cancel, create group and create
 * group plus. inflate hands the tree to bind. bind requires all four children and otherwise throws
 * with the resource name of the first one missing.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galvovel.izurvive.R;

public final class LayoutGroupComparisonBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableRow actionsRow;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton createGroupButton;

  @NonNull
  public final MaterialButton createGroupPlusButton;

  private LayoutGroupComparisonBinding(@NonNull ScrollView rootView,
      @NonNull TableRow actionsRow, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton createGroupButton, @NonNull MaterialButton createGroupPlusButton) {
    this.rootView = rootView;
    this.actionsRow = actionsRow;
    this.cancelButton = cancelButton;
    this.createGroupButton = createGroupButton;
    this.createGroupPlusButton = createGroupPlusButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root still has to be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.layout_group_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupComparisonBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    int id;
    // Each lookup sets id first. A missing view breaks out of the block, which skips the return
    // and reaches the throw.
    missingId: {
      id = R.id.actions_row;
      TableRow actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      // The cancel button is bound by the id cancel, and the create buttons by create_group and
      // create_group_plus.
      id = R.id.cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.create_group;
      MaterialButton createGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (createGroupButton == null) {
        break missingId;
      }

      id = R.id.create_group_plus;
      MaterialButton createGroupPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (createGroupPlusButton == null) {
        break missingId;
      }

      // The root cast expects a ScrollView; a root of another type throws ClassCastException.
      return new LayoutGroupComparisonBinding((ScrollView) rootView, actionsRow, cancelButton,
          createGroupButton, createGroupPlusButton);
    }
    // If only the plus button is missing, for example, id still holds create_group_plus and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
