/*
 * Stores shop marketing state in the default shared preferences, with each property bound to its
 * own key through a delegate.
 */
package marketing.shop

import android.content.Context
import app.dispatch.DispatchHolder
import preferences.defaultSharedPreferences
import settings.LongPreference

class MarketingPrefs(context: Context) {
    private val prefs = context.defaultSharedPreferences()

    var lastPackBanner: String? by DispatchHolder(prefs, "shop_marketing_last_pack_banner", null, 14)

    var lastPackBadge: String? by DispatchHolder(prefs, "shop_marketing_last_pack_badge", null, 14)

    /**
     * MarketingRepository treats null as 0, and with 0 the nudge cooldown has already passed.
     */
    var lastNudgeShown: Long? by LongPreference(prefs, "shop_marketing_last_nudge_shown", 0L, 0L)

    var lastSalePackBanner: String? by DispatchHolder(prefs, "shop_marketing_last_sale_pack_banner", null, 14)
}
