/*
 * Binds the dialog_group_color layout to typed fields. The layout has a LinearLayout root with a
 * header bar, title and subtitle texts, a color RecyclerView, and positive and negative buttons.
 * inflate builds the tree and passes its root to bind, which checks each child id in turn and
 * stops at the first one missing. Only the three-argument inflate exists, so callers always choose
 * the parent and the attach flag.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

public final class DialogGroupColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private DialogGroupColorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView colorList, @NonNull LinearLayout headerBar,
      @NonNull Button negativeButton, @NonNull LinearLayout rootLayout,
      @NonNull Button positiveButton, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.colorList = colorList;
    this.headerBar = headerBar;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root that bind
    // expects; the optional addView follows.
    View root = inflater.inflate(R.layout.dialog_group_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupColorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump past the constructor while id still holds the
    // id being looked up. As a result, the error below names exactly that view.
    missingId: {
      id = R.id.color_rv;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.header_bar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The root layout is the root view itself, cast rather than looked up, so it can never cause
      // a missing-id failure.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.positive_btn;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogGroupColorBinding((LinearLayout) rootView, colorList, headerBar,
          negativeButton, rootLayout, positiveButton, subtitleText, titleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing positive_btn appears in the message ending in id/positive_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
