/*
 * Supplies the fully qualified CompleteEmailChangeViewModel class name as a constant string key.
 */
package com.galvovel.izurvive.ui.profile.completeemailchange;

public final class CompleteEmailChangeViewModel_HiltModules$KeyModule {
  public static String keyName() {
    return "com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeViewModel";
  }
}
