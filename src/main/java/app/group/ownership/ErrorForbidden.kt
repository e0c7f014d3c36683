/*
 * Ownership event carrying a message the screen shows as an error.
 */
package app.group.ownership

data class ErrorForbidden(val message: String) : OwnershipEvent()
