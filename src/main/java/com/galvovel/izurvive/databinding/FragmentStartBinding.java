/*
 * Wraps the start layout, whose root is a FrameLayout with no children to resolve: inflate creates
 * the layout, optionally attaches it and passes the root to bind, which only checks for null and
 * casts.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvovel.izurvive.R;

public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentStartBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null, but a Java caller can still pass null; this check then
    // throws with the message "rootView" instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout or a subclass makes this cast throw a
    // ClassCastException.
    return new FragmentStartBinding((FrameLayout) rootView);
  }
}
