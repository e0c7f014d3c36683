/*
 * Declares the inject call that supplies a CheckLoginEmailFragment's dependencies.
 */
package com.galvovel.izurvive.ui.login.checkloginlink;

public interface CheckLoginEmailFragment_GeneratedInjector {
  void inject(CheckLoginEmailFragment checkLoginEmailFragment);
}
