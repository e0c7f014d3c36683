/*
 * Wraps the views of the profile layout, whose root is a CoordinatorLayout, so a caller reaches
 * the floating button, list, empty-state container, refresh layout, toolbar and name text through
 * typed fields instead of repeated lookups. A caller either calls inflate, which builds the layout
 * and hands its root to bind, or calls bind directly on a root it already holds. bind resolves all
 * six children once, in a fixed order, and the instance keeps only those references, with no other
 * state and no later work.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galvovel.izurvive.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CoordinatorLayout, so a layout whose root
   * has another type fails with a ClassCastException there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton createGroupFab;

  @NonNull
  public final RecyclerView groupsRv;

  @NonNull
  public final LinearLayout noGroupsContainer;

  @NonNull
  public final SwipeRefreshLayout refreshSrl;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView usernameTv;

  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton createGroupFab, @NonNull RecyclerView groupsRv,
      @NonNull LinearLayout noGroupsContainer, @NonNull SwipeRefreshLayout refreshSrl,
      @NonNull MaterialToolbar toolbar, @NonNull TextView usernameTv) {
    this.rootView = rootView;
    this.createGroupFab = createGroupFab;
    this.groupsRv = groupsRv;
    this.noGroupsContainer = noGroupsContainer;
    this.refreshSrl = refreshSrl;
    this.toolbar = toolbar;
    this.usernameTv = usernameTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and this call returns the inflated root rather than the parent; attaching
    // happens separately below so bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below with id still naming
    // the child that was not found. For example, if create_group_fab is found but groups_rv is
    // absent, id is R.id.groups_rv and the message ends in that entry name; later children are
    // never looked up.
    missingId: {
      id = R.id.create_group_fab;
      FloatingActionButton createGroupFab = ViewBindings.findChildViewById(rootView, id);
      if (createGroupFab == null) {
        break missingId;
      }

      id = R.id.groups_rv;
      RecyclerView groupsRv = ViewBindings.findChildViewById(rootView, id);
      if (groupsRv == null) {
        break missingId;
      }

      id = R.id.no_groups_container;
      LinearLayout noGroupsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noGroupsContainer == null) {
        break missingId;
      }

      id = R.id.refresh_srl;
      SwipeRefreshLayout refreshSrl = ViewBindings.findChildViewById(rootView, id);
      if (refreshSrl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username_tv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      // The cast runs only after all six children were found, so a missing child is always
      // reported before a wrong root type.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, createGroupFab, groupsRv,
          noGroupsContainer, refreshSrl, toolbar, usernameTv);
    }
    // Turns the numeric id back into its resource name, so the error names the view rather than an
    // opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
