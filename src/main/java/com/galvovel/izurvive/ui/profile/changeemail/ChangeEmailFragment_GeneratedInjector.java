/*
 * Declares the single method a component uses to fill a ChangeEmailFragment's dependencies.
 */
package com.galvovel.izurvive.ui.profile.changeemail;

public interface ChangeEmailFragment_GeneratedInjector {
  void inject(ChangeEmailFragment changeEmailFragment);
}
