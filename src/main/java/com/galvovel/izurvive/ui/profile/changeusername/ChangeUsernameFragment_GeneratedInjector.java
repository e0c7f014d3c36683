/*
 * Declares the single method a component uses to fill a ChangeUsernameFragment's dependencies.
 */
package com.galvovel.izurvive.ui.profile.changeusername;

public interface ChangeUsernameFragment_GeneratedInjector {
  void inject(ChangeUsernameFragment changeUsernameFragment);
}
