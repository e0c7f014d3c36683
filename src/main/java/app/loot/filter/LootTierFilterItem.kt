package app.loot.filter

/** One loot tier row: tier number, color and display name. */
data class LootTierFilterItem(
    val tier: Int,
    val color: String,
    val displayName: String,
    val enabled: Boolean,
    val disabledBySearch: Boolean,
) : BaseFilterItem()
