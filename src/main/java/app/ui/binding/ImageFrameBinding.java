/*
 * Binds a FrameLayout root and an ImageView, tagged with a kind chosen by the caller so one class
 * can stand for several layouts; getRoot returns the frame for every kind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageFrameBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  public ImageFrameBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView imageView, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.imageView = imageView;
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
