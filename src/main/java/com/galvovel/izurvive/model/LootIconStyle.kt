/*
 * Two loot icon styles to choose between: detailed or simple.
 */
package com.galvovel.izurvive.model

enum class LootIconStyle {
    DETAILED,
    SIMPLE;
}
