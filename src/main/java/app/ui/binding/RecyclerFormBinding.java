/*
 * Binds a coordinator-rooted form with a toolbar, a recycler list, two text inputs each with its
 * layout, and a submit button. The constructor only assigns the views and a kind chosen by the
 * caller. getRoot returns the coordinator for every kind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RecyclerFormBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * firstInput with firstInputLayout, and secondInput with secondInputLayout, are passed as
   * adjacent pairs with the edit text before its layout. Swapping the two pairs still compiles
   * because the types match, so callers must keep the order.
   */
  public RecyclerFormBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final RecyclerView recyclerView, @NonNull final MaterialButton submitButton,
      @NonNull final TextInputEditText firstInput, @NonNull final TextInputLayout firstInputLayout,
      @NonNull final TextInputEditText secondInput,
      @NonNull final TextInputLayout secondInputLayout, @NonNull final MaterialToolbar toolbar,
      final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.toolbar = toolbar;
  }

  /**
   * Both branches return rootView, so kind has no effect on the result.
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

}
