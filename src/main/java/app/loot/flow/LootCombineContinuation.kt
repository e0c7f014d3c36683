/*
 * Unpacks two triples and a scale into the seven typed arguments of a suspending transform,
 * casting each element on the way.
 */
package app.loot.flow

import com.galvovel.izurvive.model.LootIconStyle

/**
 * Unpacks two triples and a scale and passes the seven values on to [transform].
 */
class LootCombineContinuation(
    val transform: suspend (Boolean, List<*>, List<*>, Boolean, ByteArray, LootIconStyle, Float) -> Any?
) : suspend (Triple<*, *, *>, Triple<*, *, *>, Any?) -> Any? {

    override suspend fun invoke(first: Triple<*, *, *>, second: Triple<*, *, *>, scale: Any?): Any? {
        val (shouldShow, lootTiers, additionalTiers) = first
        val (hasLootData, preparedLoot, style) = second
        // The scale may be any Number, so an Int 2 arrives as 2.0f; a mistyped element throws
        // ClassCastException before transform runs.
        return transform(
            shouldShow as Boolean,
            lootTiers as List<*>,
            additionalTiers as List<*>,
            hasLootData as Boolean,
            preparedLoot as ByteArray,
            style as LootIconStyle,
            (scale as Number).toFloat()
        )
    }
}
