/*
 * Immutable user row whose three fields are the user table's columns.
 */
package app.database

data class User(
    val id: Long,
    val name: String,
    val tag: String,
)
