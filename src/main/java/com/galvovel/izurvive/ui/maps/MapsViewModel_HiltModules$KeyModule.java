/*
 * Returns the fully qualified class name of the maps view model as a fixed string.
 */
package com.galvovel.izurvive.ui.maps;

public final class MapsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.maps.MapsViewModel";
  }
}
