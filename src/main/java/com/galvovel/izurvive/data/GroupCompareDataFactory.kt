/*
 * Turns groups into comparison records that hold only the id, enabled flag and color.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.model.Group

internal object GroupCompareDataFactory {

    fun toCompareData(groups: List<Group>) =
        groups
            .map {
                GroupSyncService.GroupCompareData(
                    id = it.id,
                    enabled = it.enabled,
                    color = it.color
                )
            }
            .sortedBy { it.id }
}
