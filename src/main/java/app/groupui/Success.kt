/*
 * An event that carries a Group to collectors of GroupEvent.
 */
package app.groupui

import com.galvovel.izurvive.model.Group

data class Success(val group: Group) : GroupEvent()
