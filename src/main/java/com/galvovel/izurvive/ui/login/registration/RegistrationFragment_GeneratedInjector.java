/*
 * Declares the one call that injects a RegistrationFragment's members.
 */
package com.galvovel.izurvive.ui.login.registration;

public interface RegistrationFragment_GeneratedInjector {
  void injectRegistrationFragment(RegistrationFragment registrationFragment);
}
