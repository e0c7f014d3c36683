/*
 * Wraps the wiki layout, whose root is a LinearLayout holding a WebView and an included header
 * bar. bind first finds the header bar view and binds it with its own binding class, then finds
 * the WebView, and throws naming the first child that is absent. The nested binding is kept as a
 * field, so callers reach the header bar's views through it.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

public final class FragmentWikiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarActionbarWithHeaderbarBinding headerBar;

  @NonNull
  public final WebView webView;

  private FragmentWikiBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarActionbarWithHeaderbarBinding headerBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWikiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wiki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWikiBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its resource name.
    int id;
    missingId: {
      id = R.id.header_bar;
      // The header bar is found as a plain View because it is handed to its own binding class
      // below rather than used directly.
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      // The nested bind runs before the WebView lookup; any exception it throws is not caught here
      // and propagates out of this method.
      ToolbarActionbarWithHeaderbarBinding binding_headerBar = ToolbarActionbarWithHeaderbarBinding.bind(headerBar);

      // The WebView is only looked up after the header bar bound successfully, so a layout missing
      // both reports header_bar.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWikiBinding((LinearLayout) rootView, binding_headerBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
