/*
 * Lets a component inject dependencies into a BoardingRegistrationFragment instance.
 */
package com.galvovel.izurvive.ui.boarding;

public interface BoardingRegistrationFragment_GeneratedInjector {
  void inject(BoardingRegistrationFragment boardingRegistrationFragment);
}
