/*
 * Lets a component inject dependencies into a BoardingWelcomeFragment instance.
 */
package com.galvovel.izurvive.ui.boarding;

public interface BoardingWelcomeFragment_GeneratedInjector {
  void inject(BoardingWelcomeFragment boardingWelcomeFragment);
}
