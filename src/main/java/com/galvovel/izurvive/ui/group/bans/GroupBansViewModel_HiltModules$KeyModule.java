/*
 * Supplies the group bans view model's fully qualified class name as a constant key string.
 */
package com.galvovel.izurvive.ui.group.bans;

public final class GroupBansViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.group.bans.GroupBansViewModel";
  }
}
