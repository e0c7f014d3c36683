/*
 * Supplies the fully qualified AccountViewModel class name as a constant string key.
 */
package com.galvovel.izurvive.ui.profile.account;

public final class AccountViewModel_HiltModules$KeyModule {
  public static String keyName() {
    return "com.galvovel.izurvive.ui.profile.account.AccountViewModel";
  }
}
