/*
 * Wraps the list of ban entries under the JSON key bans.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupBansDto(
    @SerializedName("bans")
    val bans: List<GroupBanDto>
)
