/*
 * Binds the shape edit panel: a name field, a group picker inside a text input layout, a color
 * swatch with its border and hint, a creator label, a help icon, and cancel, ok and remove
 * buttons. The layout is merged into a parent supplied by the caller and bound through that
 * parent. bind also requires two constraint barriers. Every listed view must be present, or bind
 * throws with the name of the first missing one.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.galvovel.izurvive.R;

public final class LayoutMapEditShapeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView shapeCancelButton;

  @NonNull
  public final View shapeColorBorderView;

  @NonNull
  public final View shapeColorView;

  @NonNull
  public final TextView shapeCreatorText;

  @NonNull
  public final AutoCompleteTextView shapeGroupInput;

  @NonNull
  public final TextInputLayout shapeGroupLayout;

  @NonNull
  public final AppCompatImageView shapeHelpIcon;

  @NonNull
  public final EditText shapeNameInput;

  @NonNull
  public final Button shapeOkButton;

  @NonNull
  public final Button shapeRemoveButton;

  /**
   * Besides the fields, the constructor receives the barriers and the color hint, which bind must
   * also find.
   */
  private LayoutMapEditShapeBinding(@NonNull View rootView,
      @NonNull Barrier actionBarrier, @NonNull Barrier contentBarrier,
      @NonNull ImageView shapeCancelButton, @NonNull View shapeColorBorderView,
      @NonNull TextView shapeColorHint, @NonNull View shapeColorView,
      @NonNull TextView shapeCreatorText, @NonNull AutoCompleteTextView shapeGroupInput,
      @NonNull TextInputLayout shapeGroupLayout, @NonNull AppCompatImageView shapeHelpIcon,
      @NonNull EditText shapeNameInput, @NonNull Button shapeOkButton,
      @NonNull Button shapeRemoveButton) {
    this.rootView = rootView;
    this.shapeCancelButton = shapeCancelButton;
    this.shapeColorBorderView = shapeColorBorderView;
    this.shapeColorView = shapeColorView;
    this.shapeCreatorText = shapeCreatorText;
    this.shapeGroupInput = shapeGroupInput;
    this.shapeGroupLayout = shapeGroupLayout;
    this.shapeHelpIcon = shapeHelpIcon;
    this.shapeNameInput = shapeNameInput;
    this.shapeOkButton = shapeOkButton;
    this.shapeRemoveButton = shapeRemoveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapEditShapeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The panel's views are merged into the parent, so a null parent is rejected before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the inflated children to the parent, and the next line binds the parent for
    // that reason.
    inflater.inflate(R.layout.layout_map_edit_shape, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMapEditShapeBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    int id;
    // Thirteen lookups run in the order below. The first one that returns null breaks out of the
    // block, skips the return, and leaves its id in id for the throw.
    missingId: {
      // A Barrier is a view in the hierarchy, so a layout without this id fails binding just as a
      // missing widget would.
      id = R.id.action_barrier;
      Barrier actionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (actionBarrier == null) {
        break missingId;
      }

      id = R.id.content_barrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.shape_cancel_btn;
      ImageView shapeCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeCancelButton == null) {
        break missingId;
      }

      id = R.id.shape_color_border_view;
      View shapeColorBorderView = ViewBindings.findChildViewById(rootView, id);
      if (shapeColorBorderView == null) {
        break missingId;
      }

      // The color hint is looked up like the other views, so the layout must contain it or bind
      // throws.
      id = R.id.shape_color_hint;
      TextView shapeColorHint = ViewBindings.findChildViewById(rootView, id);
      if (shapeColorHint == null) {
        break missingId;
      }

      id = R.id.shape_color_view;
      View shapeColorView = ViewBindings.findChildViewById(rootView, id);
      if (shapeColorView == null) {
        break missingId;
      }

      id = R.id.shape_creator_tv;
      TextView shapeCreatorText = ViewBindings.findChildViewById(rootView, id);
      if (shapeCreatorText == null) {
        break missingId;
      }

      id = R.id.shape_group_actv;
      // Lookups reach any depth below the root, so views nested inside other layouts, such as text
      // input layouts, are still found.
      AutoCompleteTextView shapeGroupInput = ViewBindings.findChildViewById(rootView, id);
      if (shapeGroupInput == null) {
        break missingId;
      }

      id = R.id.shape_group_til;
      TextInputLayout shapeGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeGroupLayout == null) {
        break missingId;
      }

      id = R.id.shape_help_iv;
      AppCompatImageView shapeHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeHelpIcon == null) {
        break missingId;
      }

      id = R.id.shape_name_et;
      EditText shapeNameInput = ViewBindings.findChildViewById(rootView, id);
      if (shapeNameInput == null) {
        break missingId;
      }

      id = R.id.shape_ok_btn;
      Button shapeOkButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeOkButton == null) {
        break missingId;
      }

      id = R.id.shape_remove_btn;
      Button shapeRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeRemoveButton == null) {
        break missingId;
      }

      // The root goes in uncast, as the parent container that received the merged views.
      return new LayoutMapEditShapeBinding(rootView, actionBarrier, contentBarrier,
          shapeCancelButton, shapeColorBorderView, shapeColorHint, shapeColorView,
          shapeCreatorText, shapeGroupInput, shapeGroupLayout, shapeHelpIcon, shapeNameInput,
          shapeOkButton, shapeRemoveButton);
    }
    // id still names the failing lookup; a missing ok button, for example, reports the
    // shape_ok_btn id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
