/*
 * Declares the single method the Hilt component uses to inject a GroupFragment.
 */
package com.galvovel.izurvive.ui.group;

public interface GroupFragment_GeneratedInjector {
  void injectGroupFragment(GroupFragment groupFragment);
}
