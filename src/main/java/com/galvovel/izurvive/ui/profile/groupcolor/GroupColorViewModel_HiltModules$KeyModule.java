/*
 * Holds the fully qualified name of the group colour ViewModel class as a string.
 */
package com.galvovel.izurvive.ui.profile.groupcolor;

public final class GroupColorViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.profile.groupcolor.GroupColorViewModel";
  }
}
