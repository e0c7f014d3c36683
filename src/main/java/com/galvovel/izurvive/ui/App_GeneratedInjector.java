/*
 * Declares the member-injection entry point that a component implements for App.
 */
package com.galvovel.izurvive.ui;

public interface App_GeneratedInjector {
  void inject(App app);
}
