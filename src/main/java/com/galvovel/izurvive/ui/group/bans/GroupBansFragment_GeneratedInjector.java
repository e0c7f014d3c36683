/*
 * Declares the one method the Hilt component uses to inject a GroupBansFragment.
 */
package com.galvovel.izurvive.ui.group.bans;

public interface GroupBansFragment_GeneratedInjector {
  void injectGroupBansFragment(GroupBansFragment groupBansFragment);
}
