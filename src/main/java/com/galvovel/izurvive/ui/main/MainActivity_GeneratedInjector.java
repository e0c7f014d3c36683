/*
 * Declares the one call that injects a MainActivity's members.
 */
package com.galvovel.izurvive.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
