/*
 * Declares the entry point that injects a JoinLegacyGroupFragment's members.
 */
package com.galvovel.izurvive.ui.profile.newlegacygroup;

public interface JoinLegacyGroupFragment_GeneratedInjector {
  void inject(JoinLegacyGroupFragment joinLegacyGroupFragment);
}
