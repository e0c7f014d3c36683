/*
 * Supplies the fully qualified ChangeEmailViewModel class name as a constant string key.
 */
package com.galvovel.izurvive.ui.profile.changeemail;

public final class ChangeEmailViewModel_HiltModules$KeyModule {
  public static String keyName() {
    return "com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailViewModel";
  }
}
