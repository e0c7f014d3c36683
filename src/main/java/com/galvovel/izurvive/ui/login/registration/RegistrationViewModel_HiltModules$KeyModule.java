/*
 * Returns RegistrationViewModel's fully qualified class name as a constant key string.
 */
package com.galvovel.izurvive.ui.login.registration;

public final class RegistrationViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.login.registration.RegistrationViewModel";
  }
}
