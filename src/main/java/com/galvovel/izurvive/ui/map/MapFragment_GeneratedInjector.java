/*
 * Declares the one call that injects a MapFragment's members.
 */
package com.galvovel.izurvive.ui.map;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
