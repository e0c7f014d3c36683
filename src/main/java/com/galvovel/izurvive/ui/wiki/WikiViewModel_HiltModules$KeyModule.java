/*
 * Gives WikiViewModel's fully qualified class name as its view-model key.
 */
package com.galvovel.izurvive.ui.wiki;

public final class WikiViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.galvovel.izurvive.ui.wiki.WikiViewModel";
  }
}
