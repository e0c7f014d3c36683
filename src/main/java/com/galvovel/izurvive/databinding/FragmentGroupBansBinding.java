/*
 * Binds the layout R.layout.fragment_group_bans to a CoordinatorLayout root and five children: a
 * SwipeRefreshLayout, two TextViews, a RecyclerView and a toolbar. bind looks each one up by id
 * and stops at the first that is missing with a NullPointerException naming it; otherwise it
 * builds the instance. inflate inflates the layout and delegates to bind.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galvovel.izurvive.R;

public final class FragmentGroupBansBinding implements ViewBinding {
  /**
   * Handed out by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This and the four fields below are final and set only by the constructor, so none is null in
   * an instance that bind returns.
   */
  @NonNull
  public final SwipeRefreshLayout bansSrl;

  @NonNull
  public final TextView legacyGroupHintTv;

  @NonNull
  public final RecyclerView membersRv;

  @NonNull
  public final TextView noBansTv;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentGroupBansBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout bansSrl, @NonNull TextView legacyGroupHintTv,
      @NonNull RecyclerView membersRv, @NonNull TextView noBansTv,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bansSrl = bansSrl;
    this.legacyGroupHintTv = legacyGroupHintTv;
    this.membersRv = membersRv;
    this.noBansTv = noBansTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; it may be null unless attachToParent is true,
    // when addView is called on it.
    View root = inflater.inflate(R.layout.fragment_group_bans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBansBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // If bansSrl is found but legacy_group_hint_tv is not, id stays R.id.legacy_group_hint_tv and
    // the remaining three lookups never run.
    missingId: {
      id = R.id.bans_srl;
      // A view with this id but of another class makes the generic assignment throw
      // ClassCastException instead of breaking.
      SwipeRefreshLayout bansSrl = ViewBindings.findChildViewById(rootView, id);
      if (bansSrl == null) {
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

      id = R.id.no_bans_tv;
      TextView noBansTv = ViewBindings.findChildViewById(rootView, id);
      if (noBansTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a CoordinatorLayout.
      return new FragmentGroupBansBinding((CoordinatorLayout) rootView, bansSrl, legacyGroupHintTv,
          membersRv, noBansTv, toolbar);
    }
    // id holds the failed lookup; a missing list reports com.galvovel.izurvive:id/members_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
