/*
 * Lets a component inject dependencies into a BoardingCheckLoginEmailFragment instance.
 */
package com.galvovel.izurvive.ui.boarding;

public interface BoardingCheckLoginEmailFragment_GeneratedInjector {
  void inject(BoardingCheckLoginEmailFragment boardingCheckLoginEmailFragment);
}
