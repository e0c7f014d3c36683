/*
 * Binds the layout R.layout.fragment_group to a CoordinatorLayout root and seven children: four
 * TextViews, a RecyclerView, an ExtendedFloatingActionButton and a toolbar. inflate turns the
 * layout into a view tree and hands it to bind. bind resolves the children by id one after another
 * and calls the private constructor only once all seven are found. Otherwise it throws a
 * NullPointerException naming the first id that is missing.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.galvovel.izurvive.R;

public final class FragmentGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * All seven public views are final, filled once by the constructor and never null in an instance
   * that bind returns.
   */
  @NonNull
  public final TextView groupIconTv;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final TextView groupPasswordTv;

  @NonNull
  public final TextView legacyGroupHintTv;

  @NonNull
  public final RecyclerView membersRv;

  @NonNull
  public final ExtendedFloatingActionButton shareBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Four of the arguments are TextViews, so their order is not type-checked and must follow the
   * order bind passes them in.
   */
  private FragmentGroupBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView groupIconTv,
      @NonNull TextView groupNameTv, @NonNull TextView groupPasswordTv,
      @NonNull TextView legacyGroupHintTv, @NonNull RecyclerView membersRv,
      @NonNull ExtendedFloatingActionButton shareBtn, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.groupIconTv = groupIconTv;
    this.groupNameTv = groupNameTv;
    this.groupPasswordTv = groupPasswordTv;
    this.legacyGroupHintTv = legacyGroupHintTv;
    this.membersRv = membersRv;
    this.shareBtn = shareBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout parameters; parent may be null here.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // With group_password_tv missing, id remains R.id.group_password_tv and the four lookups after
    // it are skipped.
    missingId: {
      id = R.id.group_icon_tv;
      // The generic lookup casts on assignment, so a view with this id but another class throws
      // ClassCastException.
      TextView groupIconTv = ViewBindings.findChildViewById(rootView, id);
      if (groupIconTv == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.group_password_tv;
      TextView groupPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (groupPasswordTv == null) {
        break missingId;
      }

      id = R.id.legacy_group_hint_tv;
      TextView legacyGroupHintTv = ViewBindings.findChildViewById(rootView, id);
      if (legacyGroupHintTv == null) {
        break missingId;
      }

      id = R.id.members_rv;
      RecyclerView membersRv = ViewBindings.findChildViewById(rootView, id);
      if (membersRv == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ExtendedFloatingActionButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // ClassCastException follows if rootView is not a CoordinatorLayout.
      return new FragmentGroupBinding((CoordinatorLayout) rootView, groupIconTv, groupNameTv,
          groupPasswordTv, legacyGroupHintTv, membersRv, shareBtn, toolbar);
    }
    // Only a break gets here. A missing share button reports com.galvovel.izurvive:id/share_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
