/*
 * Declares the one call that injects a UsernameFragment's members.
 */
package com.galvovel.izurvive.ui.login.username;

public interface UsernameFragment_GeneratedInjector {
  void injectUsernameFragment(UsernameFragment usernameFragment);
}
