/*
 * Declares the entry point that injects a CreateGroupFragment's members.
 */
package com.galvovel.izurvive.ui.profile.newgroup;

public interface CreateGroupFragment_GeneratedInjector {
  void inject(CreateGroupFragment createGroupFragment);
}
