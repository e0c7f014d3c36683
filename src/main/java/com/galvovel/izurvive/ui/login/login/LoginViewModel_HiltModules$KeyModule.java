/*
 * Supplies the fully qualified LoginViewModel class name as a string key.
 */
package com.galvovel.izurvive.ui.login.login;

public final class LoginViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.login.login.LoginViewModel";
  }
}
