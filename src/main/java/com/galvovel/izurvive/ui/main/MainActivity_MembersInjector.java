/*
 * Writes dependencies straight into MainActivity's fields, one static method per field. Each call
 * overwrites the earlier value, and neither method checks for null.
 */
package com.galvovel.izurvive.ui.main;

import com.galvovel.izurvive.data.AdManager;
import com.galvovel.izurvive.ui.common.parser.CombinedUrlParser;

public final class MainActivity_MembersInjector {
  public static void injectCombinedUrlParser(MainActivity mainActivity,
      CombinedUrlParser combinedUrlParser) {
    mainActivity.combinedUrlParser = combinedUrlParser;
  }

  public static void injectAdManager(MainActivity mainActivity, AdManager adManager) {
    mainActivity.adManager = adManager;
  }
}
