/*
 * Supplies the join-group ViewModel's fully qualified class name.
 */
package com.galvovel.izurvive.ui.profile.newgroup;

public final class JoinGroupViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.profile.newgroup.JoinGroupViewModel";
  }
}
