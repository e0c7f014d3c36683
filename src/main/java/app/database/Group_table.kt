/*
 * Immutable group row: only password is nullable, and the data class gives value equality and
 * copy.
 */
package app.database

import com.galvovel.izurvive.model.GroupColor

data class Group_table(
    val id: Long,
    val name: String,
    val password: String?,
    val legacy: Boolean,
    val enabled: Boolean,
    val color: GroupColor,
)
