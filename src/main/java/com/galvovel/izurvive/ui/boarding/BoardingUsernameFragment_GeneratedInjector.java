/*
 * Lets a component inject dependencies into a BoardingUsernameFragment instance.
 */
package com.galvovel.izurvive.ui.boarding;

public interface BoardingUsernameFragment_GeneratedInjector {
  void inject(BoardingUsernameFragment boardingUsernameFragment);
}
