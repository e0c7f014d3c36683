/*
 * Declares the one method the Hilt component uses to inject a CommunityFragment.
 */
package com.galvovel.izurvive.ui.community;

public interface CommunityFragment_GeneratedInjector {
  void injectCommunityFragment(CommunityFragment communityFragment);
}
