/*
 * Supplies the fully qualified ChangeUsernameViewModel class name as a constant string key.
 */
package com.galvovel.izurvive.ui.profile.changeusername;

public final class ChangeUsernameViewModel_HiltModules$KeyModule {
  public static String keyName() {
    return "com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameViewModel";
  }
}
