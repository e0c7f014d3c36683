package com.galvovel.izurvive.ui.wiki;

/**
 * Hilt_WikiFragment casts its generated component to this type to inject itself.
 */
public interface WikiFragment_GeneratedInjector {
  void injectWikiFragment(WikiFragment wikiFragment);
}
