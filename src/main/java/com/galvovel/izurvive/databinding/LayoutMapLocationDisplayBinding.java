/*
 * Binds the location readout: an add-marker icon, share link and share text labels, and a
 * subtitle. The layout is merged into a caller-supplied parent. inflate therefore requires a
 * parent and binds it, and getRoot returns that container. bind finds the four views in a fixed
 * order and throws with the name of the first one missing.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

public final class LayoutMapLocationDisplayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView addMarkerIcon;

  @NonNull
  public final TextView shareLinkText;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final TextView subtitleText;

  private LayoutMapLocationDisplayBinding(@NonNull View rootView,
      @NonNull AppCompatImageView addMarkerIcon, @NonNull TextView shareLinkText,
      @NonNull TextView shareTextView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.addMarkerIcon = addMarkerIcon;
    this.shareLinkText = shareLinkText;
    this.shareTextView = shareTextView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapLocationDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The merged views need a container to land in, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to the parent, which is why binding targets
    // the parent below.
    inflater.inflate(R.layout.layout_map_location_display, parent);
    // The lookups then search the parent's tree, which now also holds the merged views.
    return bind(parent);
  }

  @NonNull
  public static LayoutMapLocationDisplayBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    int id;
    // Lookups run in this order: icon, link, share text, subtitle. A break on the first null skips
    // the return and reaches the throw.
    missingId: {
      id = R.id.add_marker_iv;
      AppCompatImageView addMarkerIcon = ViewBindings.findChildViewById(rootView, id);
      if (addMarkerIcon == null) {
        break missingId;
      }

      id = R.id.share_link_tv;
      TextView shareLinkText = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkText == null) {
        break missingId;
      }

      id = R.id.share_text_tv;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // No cast is needed on the root, since it is kept as the plain parent View.
      return new LayoutMapLocationDisplayBinding(rootView, addMarkerIcon, shareLinkText,
          shareTextView, subtitleText);
    }
    // A missing subtitle, for example, leaves subtitle_tv in id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
