package com.galvovel.izurvive.ui.wiki;

import com.galvovel.izurvive.ui.common.parser.CombinedUrlParser;

public final class WikiFragment_MembersInjector {
  /**
   * This assigns the field directly, so combinedUrlParser in WikiFragment must not be private.
   */
  public static void injectCombinedUrlParser(WikiFragment instance,
      CombinedUrlParser combinedUrlParser) {
    instance.combinedUrlParser = combinedUrlParser;
  }
}
