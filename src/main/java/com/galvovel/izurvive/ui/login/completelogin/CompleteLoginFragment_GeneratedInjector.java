/*
 * Declares the inject call that supplies a CompleteLoginFragment's dependencies.
 */
package com.galvovel.izurvive.ui.login.completelogin;

public interface CompleteLoginFragment_GeneratedInjector {
  void inject(CompleteLoginFragment completeLoginFragment);
}
