/*
 * Declares the single method through which the component injects a
 * GroupManagementDiscoveryDialogFragment instance.
 */
package com.galvovel.izurvive.ui.featurediscovery;

public interface GroupManagementDiscoveryDialogFragment_GeneratedInjector {
  void injectGroupManagementDiscoveryDialogFragment(
      GroupManagementDiscoveryDialogFragment groupManagementDiscoveryDialogFragment);
}
