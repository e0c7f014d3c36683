/*
 * Static setters that assign StartFragment's shared preferences and shop marketing manager fields
 * directly, one field per method, with no null checks.
 */
package com.galvovel.izurvive.ui;

import android.content.SharedPreferences;

import com.galvovel.izurvive.data.pack.ShopMarketingManager;

public final class StartFragment_MembersInjector {
  public static void injectSharedPreferences(StartFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectShopMarketingManager(StartFragment instance,
      ShopMarketingManager shopMarketingManager) {
    instance.shopMarketingManager = shopMarketingManager;
  }
}
