/*
 * Binds the community layout: a LinearLayout root holding an included header bar and a WebView.
 * bind finds the header bar's root view by id and wraps it right away with
 * ToolbarActionbarWithHeaderbarBinding.bind, which turns the included layout into a nested
 * binding. It then finds the WebView and builds this binding from the root, the nested binding and
 * the WebView. inflate inflates fragment_community and passes its root to bind.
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

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding object, not a view; reach the header's own views through it.
   */
  @NonNull
  public final ToolbarActionbarWithHeaderbarBinding headerBar;

  @NonNull
  public final WebView webView;

  private FragmentCommunityBinding(@NonNull LinearLayout rootView,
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
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    // parent must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_bar;
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      // The nested bind runs before webView is looked up, so anything it throws propagates from
      // here, and a missing webView is never reported in that case.
      ToolbarActionbarWithHeaderbarBinding binding_headerBar = ToolbarActionbarWithHeaderbarBinding.bind(headerBar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new FragmentCommunityBinding((LinearLayout) rootView, binding_headerBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
