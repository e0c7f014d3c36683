/*
 * Holds the transfer-ownership screen's root CoordinatorLayout with its description text, member
 * list, empty-list text and toolbar, all handed in through the public constructor rather than
 * found by id.
 */
package com.galvovel.izurvive.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Typed references to the views of fragment_transfer_group_ownership, looked up by
 * TransferGroupOwnershipFragment.
 */
public final class FragmentTransferGroupOwnershipBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final RecyclerView membersRv;

  @NonNull
  public final TextView noMembersTv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Keeps the views exactly as given; nothing checks the NonNull annotations, and getRoot returns
   * the root typed as a CoordinatorLayout.
   */
  public FragmentTransferGroupOwnershipBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView descriptionTv, @NonNull RecyclerView membersRv,
      @NonNull TextView noMembersTv, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.membersRv = membersRv;
    this.noMembersTv = noMembersTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
