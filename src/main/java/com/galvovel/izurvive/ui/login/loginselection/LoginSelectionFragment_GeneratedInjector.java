/*
 * Declares the inject call that supplies a LoginSelectionFragment's dependencies.
 */
package com.galvovel.izurvive.ui.login.loginselection;

public interface LoginSelectionFragment_GeneratedInjector {
  void inject(LoginSelectionFragment loginSelectionFragment);
}
