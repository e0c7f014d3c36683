/*
 * Wraps a LinearLayout row holding one color swatch view. The swatch is found by id, either in a
 * freshly inflated layout or in an existing view tree. Both inflate overloads end in bind, which
 * either returns a binding over the row and its swatch or throws an exception that names the
 * missing view.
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

public final class ItemShapeColorBinding implements ViewBinding {
  @NonNull
  public final View shapeColorView;

  private final LinearLayout rootView;

  private ItemShapeColorBinding(@NonNull LinearLayout rootView,
      @NonNull View shapeColorView) {
    this.rootView = rootView;
    this.shapeColorView = shapeColorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShapeColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the row's own
    // layout_ attributes are not applied until the row is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShapeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the row is added afterwards. Passing attachToParent as true with a
    // null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.item_shape_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeColorBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    int id;
    // A failed lookup breaks out of this block past the return and lands on the throw, with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.shape_color_view;
      View shapeColorView = ViewBindings.findChildViewById(rootView, id);
      if (shapeColorView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemShapeColorBinding((LinearLayout) rootView, shapeColorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
