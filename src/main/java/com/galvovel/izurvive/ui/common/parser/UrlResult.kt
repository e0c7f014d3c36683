/*
 * Models what a UrlParser can return: one data class per kind of recognised link, holding the
 * values taken from it, with zoom nullable in both location results. Links that match no kind are
 * represented by the single UnknownUrlResult object.
 */
package com.galvovel.izurvive.ui.common.parser

sealed class UrlResult {
    data class LoginUrlResult(val token: String) : UrlResult()

    data class ConfirmEmailUrlResult(val token: String) : UrlResult()

    data class GroupJoinUrlResult(val token: String) : UrlResult()

    data class LegacyGroupJoinUrlResult(val groupName: String, val groupPassword: String) : UrlResult()

    data class GeoLocationUrlResult(val mapLinkName: String, val lat: Double, val lng: Double, val zoom: Int?) : UrlResult()

    data class InGameLocationUrlResult(val mapLinkName: String, val x: Double, val y: Double, val zoom: Int?) : UrlResult()

    data class LootTypesFilterUrlResult(val lootTypes: List<String>) : UrlResult()

    data class LootUsagesAndCategoriesFilterResult(val usages: List<String>, val categories: List<String>) : UrlResult()

    object UnknownUrlResult : UrlResult()
}
