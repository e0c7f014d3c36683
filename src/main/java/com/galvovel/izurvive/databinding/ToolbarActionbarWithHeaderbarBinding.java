/*
 * Binds a layout whose only view is a MaterialToolbar, exposing it both as the root and as the
 * toolbar field; the two refer to the same object.
 */
package com.galvovel.izurvive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarActionbarWithHeaderbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarActionbarWithHeaderbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  /**
   * The class offers only bind, so a binding always wraps an existing view. A null root throws
   * before the cast, and a root that is not a MaterialToolbar throws ClassCastException.
   */
  @NonNull
  public static ToolbarActionbarWithHeaderbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialToolbar toolbar = (MaterialToolbar) rootView;

    return new ToolbarActionbarWithHeaderbarBinding((MaterialToolbar) rootView, toolbar);
  }
}
