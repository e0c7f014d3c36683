/*
 * Binds the fragment_new_marker layout, a LinearLayout root, to typed fields for a group spinner,
 * a name field with its error text, two RecyclerViews, two buttons and a toolbar. Either inflate
 * overload creates the tree and calls bind. bind looks up the eight children in a fixed order and
 * returns the binding only when all exist, so every public field is non-null. Otherwise it throws
 * a NullPointerException naming the first absent id.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

public final class FragmentNewMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner groupSpinner;

  @NonNull
  public final EditText markerName;

  @NonNull
  public final TextView markerNameError;

  @NonNull
  public final RecyclerView markerSkinRecyclerView;

  @NonNull
  public final RecyclerView markerTypeRecyclerView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * Typed as the AppCompat Toolbar; the view under toolbar_actionbar must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarActionbar;

  /**
   * Private, so every instance has passed the eight checks in bind.
   */
  private FragmentNewMarkerBinding(@NonNull LinearLayout rootView, @NonNull Spinner groupSpinner,
      @NonNull EditText markerName, @NonNull TextView markerNameError,
      @NonNull RecyclerView markerSkinRecyclerView, @NonNull RecyclerView markerTypeRecyclerView,
      @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull Toolbar toolbarActionbar) {
    this.rootView = rootView;
    this.groupSpinner = groupSpinner;
    this.markerName = markerName;
    this.markerNameError = markerNameError;
    this.markerSkinRecyclerView = markerSkinRecyclerView;
    this.markerTypeRecyclerView = markerTypeRecyclerView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root carries no layout
   * parameters from a parent.
   */
  @NonNull
  public static FragmentNewMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachment, when asked for, is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes before bind, so if bind throws, the root remains in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewMarkerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    missingId: {
      id = R.id.group_spinner;
      // The lookup order decides what is reported: with group_spinner and positive_button both
      // absent, only group_spinner is named.
      Spinner groupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (groupSpinner == null) {
        break missingId;
      }

      id = R.id.marker_name;
      EditText markerName = ViewBindings.findChildViewById(rootView, id);
      if (markerName == null) {
        break missingId;
      }

      id = R.id.marker_name_error;
      // marker_name_error is required like the rest; a layout without it fails bind even though
      // marker_name was found.
      TextView markerNameError = ViewBindings.findChildViewById(rootView, id);
      if (markerNameError == null) {
        break missingId;
      }

      id = R.id.marker_skin_recycler_view;
      RecyclerView markerSkinRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (markerSkinRecyclerView == null) {
        break missingId;
      }

      id = R.id.marker_type_recycler_view;
      RecyclerView markerTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (markerTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      Toolbar toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      // The LinearLayout cast is the final check and throws ClassCastException for any other root
      // class.
      return new FragmentNewMarkerBinding((LinearLayout) rootView, groupSpinner, markerName,
          markerNameError, markerSkinRecyclerView, markerTypeRecyclerView, negativeButton,
          positiveButton, toolbarActionbar);
    }
    // Reached only through a break; getResourceName converts the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
