/*
 * Writes the join URL composer straight into the bans fragment's field, so that field cannot be
 * private.
 */
package com.galvovel.izurvive.ui.group.bans;

import com.galvovel.izurvive.ui.common.composer.GroupJoinUrlComposer;

public final class GroupBansFragment_MembersInjector {
  public static void injectJoinUrlComposer(GroupBansFragment instance,
      GroupJoinUrlComposer joinUrlComposer) {
    instance.joinUrlComposer = joinUrlComposer;
  }
}
