/*
 * Binds a coordinator root with a toolbar, a button and a text input layout, for four layouts that
 * share these views. Each constructor takes the same three child types in a different order, and
 * the order alone sets the kind: toolbar, button, input gives 3; button, toolbar, input gives 1;
 * button, input, toolbar gives 0; input, button, toolbar gives 2. getRoot returns rootView for
 * every kind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ToolbarInputBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * The overloads differ only in parameter order, so passing the views in another order calls
   * another constructor and records a different kind.
   */
  public ToolbarInputBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final MaterialToolbar toolbar, @NonNull final MaterialButton button,
      @NonNull final TextInputLayout inputLayout) {
    this.kind = 3;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.button = button;
    this.inputLayout = inputLayout;
  }

  /**
   * Each case returns rootView, so adding a kind needs no change here.
   */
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

  public ToolbarInputBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final MaterialButton button, @NonNull final MaterialToolbar toolbar,
      @NonNull final TextInputLayout inputLayout) {
    this.kind = 1;
    this.rootView = rootView;
    this.button = button;
    this.toolbar = toolbar;
    this.inputLayout = inputLayout;
  }

  public ToolbarInputBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final MaterialButton button, @NonNull final TextInputLayout inputLayout,
      @NonNull final MaterialToolbar toolbar) {
    this.kind = 0;
    this.rootView = rootView;
    this.button = button;
    this.inputLayout = inputLayout;
    this.toolbar = toolbar;
  }

  public ToolbarInputBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final TextInputLayout inputLayout, @NonNull final MaterialButton button,
      @NonNull final MaterialToolbar toolbar) {
    this.kind = 2;
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.button = button;
    this.toolbar = toolbar;
  }

}
