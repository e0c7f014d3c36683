/*
 * Group event carrying the message of a forbidden result.
 */
package app.groupui

data class ErrorForbidden(val message: String) : GroupEvent()
