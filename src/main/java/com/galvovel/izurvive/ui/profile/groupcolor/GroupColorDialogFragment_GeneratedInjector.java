/*
 * Declares the entry point that injects a GroupColorDialogFragment's members.
 */
package com.galvovel.izurvive.ui.profile.groupcolor;

public interface GroupColorDialogFragment_GeneratedInjector {
  void inject(GroupColorDialogFragment groupColorDialogFragment);
}
