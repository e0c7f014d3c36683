/*
 * Lets a component inject dependencies into a BoardingLoginFragment instance.
 */
package com.galvovel.izurvive.ui.boarding;

public interface BoardingLoginFragment_GeneratedInjector {
  void inject(BoardingLoginFragment boardingLoginFragment);
}
