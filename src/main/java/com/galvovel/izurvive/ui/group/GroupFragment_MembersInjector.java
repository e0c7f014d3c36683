/*
 * Assigns the join URL composer directly into the fragment's field, so that field cannot be
 * private.
 */
package com.galvovel.izurvive.ui.group;

import com.galvovel.izurvive.ui.common.composer.GroupJoinUrlComposer;

public final class GroupFragment_MembersInjector {
  public static void injectJoinUrlComposer(GroupFragment instance,
      GroupJoinUrlComposer joinUrlComposer) {
    instance.joinUrlComposer = joinUrlComposer;
  }
}
