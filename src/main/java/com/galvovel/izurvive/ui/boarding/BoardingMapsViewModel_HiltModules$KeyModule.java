package com.galvovel.izurvive.ui.boarding;

public final class BoardingMapsViewModel_HiltModules$KeyModule {
  // The view model's class name serves as its key.
  public static String provide() {
    // This must equal the view model's fully qualified name, so moving or renaming the class
    // requires updating the string.
    return "com.galvovel.izurvive.ui.boarding.BoardingMapsViewModel";
  }
}
