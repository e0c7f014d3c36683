/*
 * Lets a component inject dependencies into a BoardingMapsFragment instance.
 */
package com.galvovel.izurvive.ui.boarding;

public interface BoardingMapsFragment_GeneratedInjector {
  void inject(BoardingMapsFragment boardingMapsFragment);
}
