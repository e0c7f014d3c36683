/*
 * Lets a component inject dependencies into a BoardingFragment instance.
 */
package com.galvovel.izurvive.ui.boarding;

public interface BoardingFragment_GeneratedInjector {
  void inject(BoardingFragment boardingFragment);
}
