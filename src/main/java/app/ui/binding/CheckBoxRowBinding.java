/*
 * Binds a relative-layout row with a single check box. The caller supplies kind, but every branch
 * of getRoot returns the same rootView, so kind never changes the result.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxRowBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  public CheckBoxRowBinding(@NonNull final RelativeLayout rootView,
      @NonNull final CheckBox checkBox, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (kind) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }
}
