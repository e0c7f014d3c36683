/*
 * Gives typed access to eleven views of one layout that is always inflated straight into a
 * caller-supplied parent. inflate attaches the layout's views to parent and then passes parent
 * itself to bind. bind looks each view up by id beneath that root and calls the private
 * constructor only when every lookup succeeded, so a binding object never holds a null field.
 * Otherwise it throws, naming the first view it could not find.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.widget.WrapContentViewPager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.Objects;

public final class LayoutMapLootDisplayBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. When the binding comes from inflate, this is the parent
   * container rather than a view from the layout, which is why it is typed only as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView addMarkerIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView infoMessageTv;

  @NonNull
  public final TextView infoTitleTv;

  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final WrapContentViewPager subObjectsVp;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout viewPagerControlContainer;

  @NonNull
  public final WormDotsIndicator viewPagerControlIndicator;

  @NonNull
  public final ImageView viewPagerControlNextIv;

  @NonNull
  public final ImageView viewPagerControlPreviousIv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutMapLootDisplayBinding(@NonNull View rootView, @NonNull AppCompatImageView addMarkerIv,
      @NonNull ImageView iconIv, @NonNull TextView infoMessageTv, @NonNull TextView infoTitleTv,
      @NonNull AppCompatImageView shareIv, @NonNull WrapContentViewPager subObjectsVp,
      @NonNull TextView titleTv, @NonNull FrameLayout viewPagerControlContainer,
      @NonNull WormDotsIndicator viewPagerControlIndicator,
      @NonNull ImageView viewPagerControlNextIv, @NonNull ImageView viewPagerControlPreviousIv) {
    this.rootView = rootView;
    this.addMarkerIv = addMarkerIv;
    this.iconIv = iconIv;
    this.infoMessageTv = infoMessageTv;
    this.infoTitleTv = infoTitleTv;
    this.shareIv = shareIv;
    this.subObjectsVp = subObjectsVp;
    this.titleTv = titleTv;
    this.viewPagerControlContainer = viewPagerControlContainer;
    this.viewPagerControlIndicator = viewPagerControlIndicator;
    this.viewPagerControlNextIv = viewPagerControlNextIv;
    this.viewPagerControlPreviousIv = viewPagerControlPreviousIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag here: the layout is always added to parent, and the binding's
   * root is parent itself.
   */
  @NonNull
  public static LayoutMapLootDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because the result is both attached to parent and searched from it;
    // a null parent fails here with the text parent in the message.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // so the returned view is not needed.
    inflater.inflate(R.layout.layout_map_loot_display, parent);
    // Binding from parent makes the lookups cover all of parent's descendants, including any
    // children it already had before this inflate.
    return bind(parent);
  }

  @NonNull
  public static LayoutMapLootDisplayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    // Inside this labeled block, any failed lookup breaks past the return to the throw below,
    // leaving id on the failing view. For example, if share_iv is absent, the four earlier lookups
    // succeed, id holds R.id.share_iv, and that name is the one reported.
    missingId: {
      id = R.id.add_marker_iv;
      AppCompatImageView addMarkerIv = ViewBindings.findChildViewById(rootView, id);
      if (addMarkerIv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.info_message_tv;
      TextView infoMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageTv == null) {
        break missingId;
      }

      id = R.id.info_title_tv;
      TextView infoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleTv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      AppCompatImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.sub_objects_vp;
      WrapContentViewPager subObjectsVp = ViewBindings.findChildViewById(rootView, id);
      if (subObjectsVp == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.view_pager_control_container;
      FrameLayout viewPagerControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerControlContainer == null) {
        break missingId;
      }

      id = R.id.view_pager_control_indicator;
      WormDotsIndicator viewPagerControlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerControlIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager_control_next_iv;
      ImageView viewPagerControlNextIv = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerControlNextIv == null) {
        break missingId;
      }

      id = R.id.view_pager_control_previous_iv;
      ImageView viewPagerControlPreviousIv = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerControlPreviousIv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new LayoutMapLootDisplayBinding(rootView, addMarkerIv, iconIv, infoMessageTv,
          infoTitleTv, shareIv, subObjectsVp, titleTv, viewPagerControlContainer,
          viewPagerControlIndicator, viewPagerControlNextIv, viewPagerControlPreviousIv);
    }
    // Turns the numeric id left by the failed lookup into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
