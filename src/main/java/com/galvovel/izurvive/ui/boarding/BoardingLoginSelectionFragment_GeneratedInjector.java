/*
 * Lets a component inject dependencies into a BoardingLoginSelectionFragment instance.
 */
package com.galvovel.izurvive.ui.boarding;

public interface BoardingLoginSelectionFragment_GeneratedInjector {
  void inject(BoardingLoginSelectionFragment boardingLoginSelectionFragment);
}
