/*
 * Supplies the group view model's fully qualified class name as a constant key string.
 */
package com.galvovel.izurvive.ui.group;

public final class GroupViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.group.GroupViewModel";
  }
}
