/*
 * Wraps a lone ConstraintLayout as a view binding; getRoot returns it for whatever kind the caller
 * stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  public ConstraintRootBinding(@NonNull final ConstraintLayout rootView, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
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
