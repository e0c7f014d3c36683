/*
 * A UI state carrying the message shown when an edit is forbidden.
 */
package groupedit

data class ErrorForbidden(
    val message: String
) : MapsViewHolder()
