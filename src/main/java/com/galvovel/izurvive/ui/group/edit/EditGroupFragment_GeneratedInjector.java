package com.galvovel.izurvive.ui.group.edit;

/**
 * GroupEditBaseFragment casts its generated component to this type to inject the fragment.
 */
public interface EditGroupFragment_GeneratedInjector {
  void injectEditGroupFragment(EditGroupFragment editGroupFragment);
}
