/*
 * Binds a layout whose root is itself the background ImageView, so there are no children to look
 * up and no inflate path. bind checks for a null root by hand and then exposes the same view
 * twice.
 */
package com.galvovel.izurvive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutBoardingBackgroundBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView backgroundImage;

  private LayoutBoardingBackgroundBinding(@NonNull ImageView rootView,
      @NonNull ImageView backgroundImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoardingBackgroundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the image itself; a root of any other type throws ClassCastException at this
    // cast.
    ImageView backgroundImage = (ImageView) rootView;
    return new LayoutBoardingBackgroundBinding((ImageView) rootView, backgroundImage);
  }
}
