/*
 * Groups two exceptions with fixed messages for purchases missing from RevenueCat or from Android.
 */
package com.galvovel.izurvive.data.shop

class ShopLogger  {

    class ShopRevenueCatMissingPurchaseException : Exception("RevenueCat is missing purchases")

    class ShopAndroidMissingPurchaseException : Exception("Android is missing purchases")
}
