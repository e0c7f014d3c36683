/*
 * Returns MapViewModel's fully qualified class name as a key string.
 */
package com.galvovel.izurvive.ui.map;

public final class MapViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.map.MapViewModel";
  }
}
