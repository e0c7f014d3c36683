/*
 * Holds a coordinator root, a button and a text input layout, and exposes the root through
 * getRoot. The two constructors differ only in argument order and the kind they record. Button
 * before input sets kind 1, and input before button sets kind 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ButtonInputBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextInputLayout inputLayout;

  public ButtonInputBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final MaterialButton button, @NonNull final TextInputLayout inputLayout) {
    this.kind = 1;
    this.rootView = rootView;
    this.button = button;
    this.inputLayout = inputLayout;
  }

  /**
   * Both branches return rootView, so kind does not change the result.
   */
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

  public ButtonInputBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final TextInputLayout inputLayout, @NonNull final MaterialButton button) {
    this.kind = 0;
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.button = button;
  }
}
