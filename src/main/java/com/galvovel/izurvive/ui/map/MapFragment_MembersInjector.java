/*
 * Assigns dependencies directly to MapFragment's fields, with one static method for each of its
 * three fields. The methods do not depend on one another, so they can be called in any order. Each
 * call overwrites the earlier value, and none of them checks for null.
 */
package com.galvovel.izurvive.ui.map;

import com.galvovel.izurvive.data.AdManager;
import com.galvovel.izurvive.data.group.GroupRepository;
import com.galvovel.izurvive.ui.common.composer.LocationUrlComposer;

public final class MapFragment_MembersInjector {
  public static void injectGroupRepository(MapFragment mapFragment,
      GroupRepository groupRepository) {
    mapFragment.groupRepository = groupRepository;
  }

  public static void injectLocationUrlComposer(MapFragment mapFragment,
      LocationUrlComposer locationUrlComposer) {
    mapFragment.locationUrlComposer = locationUrlComposer;
  }

  public static void injectAdManager(MapFragment mapFragment, AdManager adManager) {
    mapFragment.adManager = adManager;
  }
}
