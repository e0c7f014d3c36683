/*
 * Supplies the community view model's fully qualified class name as a constant key string.
 */
package com.galvovel.izurvive.ui.community;

public final class CommunityViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.community.CommunityViewModel";
  }
}
