/*
 * Returns UsernameViewModel's fully qualified class name as a key string.
 */
package com.galvovel.izurvive.ui.login.username;

public final class UsernameViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.login.username.UsernameViewModel";
  }
}
