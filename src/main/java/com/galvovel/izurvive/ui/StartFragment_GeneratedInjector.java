/*
 * Entry point through which the fragment component injects a StartFragment.
 */
package com.galvovel.izurvive.ui;

public interface StartFragment_GeneratedInjector {
  void inject(StartFragment startFragment);
}
