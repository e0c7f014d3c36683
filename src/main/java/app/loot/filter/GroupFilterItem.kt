/*
 * Wraps a Group as an entry in the filter list.
 */
package app.loot.filter

import com.galvovel.izurvive.model.Group

data class GroupFilterItem(val group: Group): BaseFilterItem()
