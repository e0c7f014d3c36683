/*
 * Binds a layout whose root is itself the TextView that shows a nutrition value, so rootView and
 * valueView are the same object when inflate builds the binding. inflate creates the view
 * unattached, adds it to parent itself, and wraps it with kind 1.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galvovel.izurvive.R;

public final class NutritionValueBinding implements ViewBinding {
  public final int kind;

  public final TextView rootView;

  @NonNull
  public final TextView valueView;

  public NutritionValueBinding(final TextView rootView, @NonNull final TextView valueView,
      final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.valueView = valueView;
  }

  @NonNull
  public static NutritionValueBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // With attachToRoot false, the inflated view is returned instead of parent, which the TextView
    // cast below needs.
    final View view = inflater.inflate(R.layout.item_loot_article_nutrition_value, parent, false);
    parent.addView(view);
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a TextView.
    final TextView myView = (TextView) view;
    return new NutritionValueBinding(myView, myView, 1);
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (kind) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }
}
