/*
 * Binds a relative-layout row that holds a check box, an icon and a label, with a kind supplied by
 * the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxItemBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatTextView labelView;

  /**
   * kind is stored without any check, and getRoot returns rootView for every value, so kind never
   * changes what getRoot returns.
   */
  public CheckBoxItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final CheckBox checkBox, @NonNull final ImageView iconView,
      @NonNull final AppCompatTextView labelView, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (kind) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
