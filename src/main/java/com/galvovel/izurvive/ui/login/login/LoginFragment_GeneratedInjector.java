/*
 * Declares the inject call that supplies a LoginFragment's dependencies.
 */
package com.galvovel.izurvive.ui.login.login;

public interface LoginFragment_GeneratedInjector {
  void inject(LoginFragment loginFragment);
}
