/*
 * Declares the single method a component uses to fill an AccountFragment's dependencies.
 */
package com.galvovel.izurvive.ui.profile.account;

public interface AccountFragment_GeneratedInjector {
  void inject(AccountFragment accountFragment);
}
