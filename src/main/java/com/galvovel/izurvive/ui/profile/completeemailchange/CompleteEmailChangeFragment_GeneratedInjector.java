/*
 * Declares the single method a component uses to fill a CompleteEmailChangeFragment's
 * dependencies.
 */
package com.galvovel.izurvive.ui.profile.completeemailchange;

public interface CompleteEmailChangeFragment_GeneratedInjector {
  void inject(CompleteEmailChangeFragment completeEmailChangeFragment);
}
