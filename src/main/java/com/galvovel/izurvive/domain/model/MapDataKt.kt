/*
 * Null-tolerant comparisons where two nulls count as the same map, but a null and a non-null never
 * do.
 */
@file:JvmName("MapDataKt")

package com.galvovel.izurvive.domain.model

fun MapData?.isSameMap(mapData: MapData?): Boolean {
    return this?.variationId == mapData?.variationId
}

fun MapData?.isSameMapBase(mapData: MapData?): Boolean {
    return this?.baseId == mapData?.baseId
}
