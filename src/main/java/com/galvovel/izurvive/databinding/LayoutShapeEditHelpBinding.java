/*
 * Wraps a layout made of a single TextView with no child views, so bind does no id lookups and
 * only checks and casts the root.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvovel.izurvive.R;

public final class LayoutShapeEditHelpBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutShapeEditHelpBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShapeEditHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the view gets no layout parameters from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShapeEditHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shape_edit_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShapeEditHelpBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check and the TextView cast below are the only
    // validation of rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutShapeEditHelpBinding((TextView) rootView);
  }
}
