/*
 * Static setters that each write one dependency into the matching field of an App instance. Every
 * method only assigns: none reads other fields, checks its argument or returns anything. A
 * repeated call simply replaces the earlier value. Direct assignment works only because the target
 * fields are not private, so making any of them private stops this class from compiling.
 */
package com.galvovel.izurvive.ui;

import com.galvovel.izurvive.data.GroupSyncService;
import com.galvovel.izurvive.data.group.GroupMigrationService;
import com.galvovel.izurvive.data.pack.PurchaseManager;
import com.galvovel.izurvive.data.pack.ShopMarketingManager;
import com.galvovel.izurvive.data.prefs.PreferenceStorage;
import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor;
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor;
import com.galvovel.izurvive.service.CrashReportingManager;

public final class App_MembersInjector {
  /**
   * No null check is made, so passing null leaves purchaseManager null on the instance.
   */
  public static void injectPurchaseManager(App instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectShopMarketingManager(App instance,
      ShopMarketingManager shopMarketingManager) {
    instance.shopMarketingManager = shopMarketingManager;
  }

  /**
   * Order among these setters does not matter, because each one touches a different field.
   */
  public static void injectPreferenceStorage(App instance, PreferenceStorage preferenceStorage) {
    instance.preferenceStorage = preferenceStorage;
  }

  public static void injectSelectedMapInteractor(App instance,
      SelectedMapInteractor selectedMapInteractor) {
    instance.selectedMapInteractor = selectedMapInteractor;
  }

  public static void injectMapFileInteractor(App instance, MapFileInteractor mapFileInteractor) {
    instance.mapFileInteractor = mapFileInteractor;
  }

  public static void injectGroupMigrationService(App instance,
      GroupMigrationService groupMigrationService) {
    instance.groupMigrationService = groupMigrationService;
  }

  public static void injectGroupSyncService(App instance, GroupSyncService groupSyncService) {
    instance.groupSyncService = groupSyncService;
  }

  public static void injectCrashReportingManager(App instance,
      CrashReportingManager crashReportingManager) {
    instance.crashReportingManager = crashReportingManager;
  }
}
