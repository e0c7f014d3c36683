/*
 * Binds a coordinator root that holds a toolbar and a WebView. The caller passes kind, but getRoot
 * returns rootView in every branch, so kind never changes the result.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarWebBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * kind is stored without any check, so any int is accepted.
   */
  public ToolbarWebBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final MaterialToolbar toolbar, @NonNull final WebView webView, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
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
