/*
 * Holds the fully qualified name of the join-legacy-group ViewModel class as a string.
 */
package com.galvovel.izurvive.ui.profile.newlegacygroup;

public final class JoinLegacyGroupViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupViewModel";
  }
}
