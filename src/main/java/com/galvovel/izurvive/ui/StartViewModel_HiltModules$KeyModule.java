/*
 * Returns StartViewModel's fully qualified class name as a constant string.
 */
package com.galvovel.izurvive.ui;

public final class StartViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.StartViewModel";
  }
}
